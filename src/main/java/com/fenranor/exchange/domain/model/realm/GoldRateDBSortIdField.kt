/*
 * Reads and writes GoldRateDB.sortId for callers holding only Any values, casting the receiver in
 * both directions.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Setter accepts any Number and narrows it with toInt, so a Long may truncate.
 */
internal object GoldRateDBSortIdField : MutablePropertyReference1Impl(GoldRateDB::class.java, "sortId", "getSortId()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as GoldRateDB).sortId

    /**
     * For example, 4294967297L is stored as 1, since toInt keeps only the low 32 bits.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GoldRateDB).sortId = (value as Number).toInt()
    }
}
