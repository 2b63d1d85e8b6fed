/*
 * Singleton property reference giving get and set access to FavoriteRateDB.userId, identified by
 * the JVM getter signature getUserId().
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to userId. A receiver that is not FavoriteRateDB, or a set value that is not a String,
 * throws ClassCastException.
 */
internal object FavoriteRateDBUserIdField : MutablePropertyReference1Impl(FavoriteRateDB::class.java, "userId", "getUserId()Ljava/lang/String;", 0) {
                    override fun get(receiver: Any?): Any? = (receiver as FavoriteRateDB).userId

                    /**
                     * A null value also fails the String cast, so userId is never set to null
                     * here.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                        (receiver as FavoriteRateDB).userId = value as String
                    }
                }
