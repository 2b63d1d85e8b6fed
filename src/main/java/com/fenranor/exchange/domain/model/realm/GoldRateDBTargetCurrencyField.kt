/*
 * Lets callers that hold only Any values read and write GoldRateDB.targetCurrency; get hands back
 * the String as Any, and a receiver that is not a GoldRateDB fails its cast.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for targetCurrency; set rejects null and non-String values with a cast
 * exception.
 */
internal object GoldRateDBTargetCurrencyField : MutablePropertyReference1Impl(GoldRateDB::class.java, "targetCurrency", "getTargetCurrency()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as GoldRateDB).targetCurrency

    override fun set(receiver: Any?, value: Any?) {
        (receiver as GoldRateDB).targetCurrency = value as String
    }
}
