/*
 * Singleton property reference giving get and set access to FavoriteRateDB.target, identified by
 * the JVM getter signature getTarget().
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reference to target. A receiver that is not FavoriteRateDB, or a set value that is not a String,
 * throws ClassCastException.
 */
internal object FavoriteRateDBTargetField : MutablePropertyReference1Impl(FavoriteRateDB::class.java, "target", "getTarget()Ljava/lang/String;", 0) {
                    override fun get(receiver: Any?): Any? = (receiver as FavoriteRateDB).target

                    /**
                     * A null value also fails the String cast, so target is never set to null
                     * here.
                     */
                    override fun set(receiver: Any?, value: Any?) {
                        (receiver as FavoriteRateDB).target = value as String
                    }
                }
