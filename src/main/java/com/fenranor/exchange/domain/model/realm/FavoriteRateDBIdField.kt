/*
 * Singleton reference whose get and set go straight to the id property. The signature string
 * passed to the constructor names its JVM getter.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl
import org.mongodb.kbson.BsonObjectId

/**
 * Reflective accessor for FavoriteRateDB.id. Passing any other receiver to get or set throws
 * ClassCastException.
 */
internal object FavoriteRateDBIdField : MutablePropertyReference1Impl(FavoriteRateDB::class.java, "id", "getId()Lorg/mongodb/kbson/BsonObjectId;", 0) {
                    override fun get(receiver: Any?): Any? = (receiver as FavoriteRateDB).id

                    /**
                     * value must be a non-null BsonObjectId, so null also fails the cast.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                        (receiver as FavoriteRateDB).id = value as BsonObjectId
                    }
                }
