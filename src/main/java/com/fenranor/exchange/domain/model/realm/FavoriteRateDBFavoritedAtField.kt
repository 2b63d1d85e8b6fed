/*
 * Property reference to FavoriteRateDB.favoritedAt. get and set cast the receiver and then access
 * the nullable Long directly.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * set accepts only a Long or null. A boxed Int fails the cast instead of widening, so pass 5L, not
 * 5.
 */
internal object FavoriteRateDBFavoritedAtField : MutablePropertyReference1Impl(FavoriteRateDB::class.java, "favoritedAt", "getFavoritedAt()Ljava/lang/Long;", 0) {
                    override fun get(receiver: Any?): Any? = (receiver as FavoriteRateDB).favoritedAt

                    /**
                     * Null is allowed and stored as given. A receiver that is not a FavoriteRateDB
                     * throws ClassCastException.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                        (receiver as FavoriteRateDB).favoritedAt = value as Long?
                    }
                }
