/*
 * Reads and writes GoldRateDB.timestamp through the untyped get and set of a property reference;
 * get returns the Long boxed as Any, and a null value makes set throw.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Any Number is converted with toLong; a Double loses its fraction, so 1.9 becomes 1.
 */
internal object GoldRateDBTimestampField : MutablePropertyReference1Impl(GoldRateDB::class.java, "timestamp", "getTimestamp()J", 0) {
    override fun get(receiver: Any?): Any? = (receiver as GoldRateDB).timestamp

    override fun set(receiver: Any?, value: Any?) {
        (receiver as GoldRateDB).timestamp = (value as Number).toLong()
    }
}
