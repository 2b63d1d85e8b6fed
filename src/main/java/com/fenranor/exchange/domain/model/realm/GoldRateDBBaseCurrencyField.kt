/*
 * Singleton property reference for GoldRateDB.baseCurrency, matched to the JVM getter
 * getBaseCurrency(). get returns the current field value.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for baseCurrency; set rejects null and non-String values with a cast
 * exception.
 */
internal object GoldRateDBBaseCurrencyField : MutablePropertyReference1Impl(GoldRateDB::class.java, "baseCurrency", "getBaseCurrency()Ljava/lang/String;", 0) {
    /**
     * A receiver that is not a GoldRateDB throws on the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as GoldRateDB).baseCurrency

    override fun set(receiver: Any?, value: Any?) {
        (receiver as GoldRateDB).baseCurrency = value as String
    }
}
