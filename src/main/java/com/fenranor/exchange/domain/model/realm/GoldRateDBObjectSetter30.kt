// Calls internal helpers of the Realm library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Setter callback for a RealmAny object value — stores a link to the object, copying it into the realm first
 * when it is unmanaged.
 */
class GoldRateDBObjectSetter30(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val updatePolicy: io.realm.kotlin.UpdatePolicy,
    private val cache: kotlin.collections.MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> kotlin.Unit {
    /**
     * Settles the object in realmValue into a nullable RealmObjectReference in one of three ways,
     * then writes it as a link transport to the property with id key. The property is written only
     * after that, so a failed owner check or copy never reaches it.
     */
    override fun invoke(realmValue: RealmAny) {
        // v is the held object seen as a BaseRealmObject, so every realm object class goes through
        // the same path.
        val v = realmValue.asRealmObject(BaseRealmObject::class)
        // Checked before any copy, so an invalid target object fails before an unmanaged value is
        // written into the realm.
        obj.checkValid()
        // The when yields a RealmObjectReference or null; the transport itself is only built from
        // it by the allocator further down.
        val realmObjectTransport = when (v) {
            // A null object stores a null link in the property.
            null -> null
            else -> {
                val ref = v.realmObjectReference
                // A managed object must have the same owner as obj, otherwise require throws
                // IllegalArgumentException.
                if (ref != null) {
                    // Managed — use its reference directly
                    require(ref.owner == obj.owner) {
                        "Cannot import an outdated object. Use findLatest(object) to find an\n" +
                            "up-to-date version of the object in the given context before importing\n" +
                            "it."
                    }
                    // The managed object's own reference is linked directly, so no copy happens
                    // and updatePolicy and cache go unused here.
                    ref
                } else {
                    // Unmanaged — copy to Realm first
                    val copied = copyToRealm(obj.mediator, obj.owner.asValidLiveRealmReference(), v, updatePolicy, cache)
                    // The link points at the managed copy, with updatePolicy and cache passed
                    // through to copyToRealm.
                    copied.realmObjectReference
                }
            }
        }
        // Native memory for the transport is tracked here and released once the write has
        // returned or thrown.
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        try {
            // The constructor stores key as a raw Long, so it becomes a PropertyKey on every call.
            RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), allocator.realmObjectTransport(realmObjectTransport))
        } finally {
            allocator.free()
        }
    }
}
