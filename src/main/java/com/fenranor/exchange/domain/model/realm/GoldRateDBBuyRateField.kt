/*
 * Property reference for GoldRateDB.buyRate, a Double field with getter signature getBuyRate()D.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GoldRateDBBuyRateField : MutablePropertyReference1Impl(GoldRateDB::class.java, "buyRate", "getBuyRate()D", 0) {
    override fun get(receiver: Any?): Any? = (receiver as GoldRateDB).buyRate

    /**
     * Any Number is accepted and converted, so an Int 3 is stored as 3.0.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GoldRateDB).buyRate = (value as Number).toDouble()
    }
}
