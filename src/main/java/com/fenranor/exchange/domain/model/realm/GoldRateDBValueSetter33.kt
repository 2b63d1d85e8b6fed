// Calls internal helpers of the Realm library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/**
 * Setter callback that writes an already converted value transport to the property.
 */
class GoldRateDBValueSetter33(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
) : (RealmValue) -> kotlin.Unit {
    /**
     * Writes the transport as given; converting the Kotlin value must already be done by whoever
     * calls this.
     */
    override fun invoke(realmValue: RealmValue) {
        // A PropertyKey is built from the raw Long key every call. This skips the checkValid call
        // and the allocator that the object setters use, so the caller keeps charge of any native
        // memory behind realmValue.
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)
    }
}
