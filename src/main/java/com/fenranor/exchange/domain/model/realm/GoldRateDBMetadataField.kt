/*
 * Gives generic code read and write access to GoldRateDB.metadata through the untyped get and set
 * of a property reference, casting the receiver to GoldRateDB first.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for metadata; set fails with a cast exception on null or non-String.
 */
internal object GoldRateDBMetadataField : MutablePropertyReference1Impl(GoldRateDB::class.java, "metadata", "getMetadata()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as GoldRateDB).metadata

    override fun set(receiver: Any?, value: Any?) {
        (receiver as GoldRateDB).metadata = value as String
    }
}
