/*
 * The Suppress annotation lets this file use Realm's internal helpers. Invoking the setter with a
 * RealmAny links one object into a fixed column of obj. A managed object is accepted only if it
 * belongs to obj's own realm reference. An unmanaged object is copied in first, using updatePolicy
 * and cache. An empty RealmAny writes null. A short-lived native allocator carries the reference
 * into the write and is freed right after it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.UpdatePolicy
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
 * Links the object held in a RealmAny into the key column; a RealmAny with no object stores a null
 * link.
 */
class ExchangeRateDBObjectSetter14(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : Function1<RealmAny, Unit> {
    public override fun invoke(realmValue: RealmAny) {
        val value = realmValue.asRealmObject(BaseRealmObject::class)
        // Checked first so an invalid obj is rejected before its mediator or owner are read.
        obj.checkValid()
        val mediator = obj.mediator
        // Child references must match this owner, and copies of unmanaged objects are made into
        // it.
        val otherRealm = obj.owner
        val actualObjectReference = when {
            value != null -> {
                val childObjectReference = value.realmObjectReference
                if (childObjectReference != null) {
                    // A managed object from a different realm reference, such as an older version,
                    // is refused rather than linked.
                    if (childObjectReference.owner != otherRealm) {
                        // Nothing has been written when this throws, so the column keeps its
                        // previous link.
                        throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\n" +
                                "up-to-date version of the object in the given context before importing\n" +
                                "it.")
                    }
                    // A same-realm managed object is linked directly, without making a copy.
                    childObjectReference
                } else {
                    // Unmanaged objects are copied into the realm before being linked
                    val actualObject = copyToRealm(mediator, otherRealm.asValidLiveRealmReference(), value,
                                updatePolicy, cache)
                    // The link points at the new managed copy, not at the value that was passed
                    // in.
                    actualObject.realmObjectReference
                }
            }
            else -> null
        }
        // Native memory for the object transport lives in this allocator until free runs after the
        // write.
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key),
                    allocator.realmObjectTransport(actualObjectReference))
        allocator.free()
    }
}
