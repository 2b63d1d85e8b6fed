/*
 * Lets code that holds only Any values read and write GoldRateDB.id; get returns the id boxed as
 * Any, and a receiver of another type fails the cast.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl
import org.mongodb.kbson.BsonObjectId

/**
 * Reads and writes the same id property as GoldRateDBIdField, with the same BsonObjectId cast.
 */
internal object GoldRateDBPrimaryKeyField : MutablePropertyReference1Impl(GoldRateDB::class.java, "id", "getId()Lorg/mongodb/kbson/BsonObjectId;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as GoldRateDB).id

    override fun set(receiver: Any?, value: Any?) {
        (receiver as GoldRateDB).id = value as BsonObjectId
    }
}
