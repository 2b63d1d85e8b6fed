/*
 * Singleton reference that reads and writes FavoriteRateDB.itemId by casting its arguments, with
 * no further checks.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to itemId. A receiver that is not FavoriteRateDB, or a set value that is not a String,
 * throws ClassCastException.
 */
internal object FavoriteRateDBItemIdField : MutablePropertyReference1Impl(FavoriteRateDB::class.java, "itemId", "getItemId()Ljava/lang/String;", 0) {
                    override fun get(receiver: Any?): Any? = (receiver as FavoriteRateDB).itemId

                    /**
                     * Null also fails the cast, because value is cast to a non-null String.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                        (receiver as FavoriteRateDB).itemId = value as String
                    }
                }
