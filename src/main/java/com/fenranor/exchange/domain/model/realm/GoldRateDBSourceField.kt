/*
 * Gives generic code get and set access to GoldRateDB.source; get returns the String as Any, and
 * both methods first cast the receiver to GoldRateDB.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for source; set fails with a cast exception on null or non-String.
 */
internal object GoldRateDBSourceField : MutablePropertyReference1Impl(GoldRateDB::class.java, "source", "getSource()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as GoldRateDB).source

    override fun set(receiver: Any?, value: Any?) {
        (receiver as GoldRateDB).source = value as String
    }
}
