/*
 * Singleton reference that gets and sets FavoriteRateDB.itemType by casting its arguments and
 * accessing the property directly.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to itemType. A receiver that is not FavoriteRateDB, or a set value that is not a
 * String, throws ClassCastException.
 */
internal object FavoriteRateDBItemTypeField : MutablePropertyReference1Impl(FavoriteRateDB::class.java, "itemType", "getItemType()Ljava/lang/String;", 0) {
                    override fun get(receiver: Any?): Any? = (receiver as FavoriteRateDB).itemType

                    /**
                     * A null value fails the cast as well, because the target type is a non-null
                     * String.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                        (receiver as FavoriteRateDB).itemType = value as String
                    }
                }
