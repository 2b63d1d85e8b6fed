/*
 * Singleton property reference to FavoriteRateDB.base. Both get and set cast the receiver and then
 * read or write the property directly.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to base. Any other receiver type, or a set value that is not a String, throws
 * ClassCastException.
 */
internal object FavoriteRateDBBaseField : MutablePropertyReference1Impl(FavoriteRateDB::class.java, "base", "getBase()Ljava/lang/String;", 0) {
                    override fun get(receiver: Any?): Any? = (receiver as FavoriteRateDB).base

                    /**
                     * A null value also fails the cast, because base is set as a non-null String.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                        (receiver as FavoriteRateDB).base = value as String
                    }
                }
