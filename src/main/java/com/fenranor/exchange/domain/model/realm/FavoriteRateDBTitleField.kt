/*
 * Singleton property reference giving get and set access to FavoriteRateDB.title, identified by
 * the JVM getter signature getTitle().
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to title. A receiver that is not FavoriteRateDB, or a set value that is not a String,
 * throws ClassCastException.
 */
internal object FavoriteRateDBTitleField : MutablePropertyReference1Impl(FavoriteRateDB::class.java, "title", "getTitle()Ljava/lang/String;", 0) {
                    override fun get(receiver: Any?): Any? = (receiver as FavoriteRateDB).title

                    /**
                     * A null value also fails the String cast, so title is never null after set.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                        (receiver as FavoriteRateDB).title = value as String
                    }
                }
