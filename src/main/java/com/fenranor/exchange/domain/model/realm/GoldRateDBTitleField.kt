/*
 * Exposes GoldRateDB.title to generic code through untyped get and set, each of which casts the
 * receiver to GoldRateDB before touching the property.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for title; set fails with a cast exception on null or non-String.
 */
internal object GoldRateDBTitleField : MutablePropertyReference1Impl(GoldRateDB::class.java, "title", "getTitle()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as GoldRateDB).title

    override fun set(receiver: Any?, value: Any?) {
        (receiver as GoldRateDB).title = value as String
    }
}
