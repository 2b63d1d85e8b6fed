/*
 * Gives reflective read and write access to the sellRate property of GoldRateDB by casting the
 * untyped receiver.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GoldRateDBSellRateField : MutablePropertyReference1Impl(GoldRateDB::class.java, "sellRate", "getSellRate()D", 0) {
    override fun get(receiver: Any?): Any? = (receiver as GoldRateDB).sellRate

    /**
     * Accepts any Number, so an Int 3 is stored as 3.0; a non-numeric value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GoldRateDB).sellRate = (value as Number).toDouble()
    }
}
