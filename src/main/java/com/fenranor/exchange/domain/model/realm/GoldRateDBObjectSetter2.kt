/*
 * Writes an object into a link property of a managed object. The source is resolved first: null
 * stays null, an unmanaged object is copied into the destination realm, and a managed one is kept
 * only if it has the destination's owner. The result then goes to the property as a native
 * transport value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.Mediator
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.RealmReference
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class GoldRateDBObjectSetter2(private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Unit  {
    override fun invoke(realmValue: RealmAny) {
        
		realmValue.asRealmObject(
			io.realm.kotlin.types.BaseRealmObject::class
		).let { srcRealmObject ->
			obj.let { dstRef ->
				dstRef.checkValid()
				val dstMediator: Mediator = dstRef.mediator
				val dstOwner: RealmReference = dstRef.owner
				// Unmanaged objects are copied in; managed ones must belong to the same realm version
				val parsedValue = if (srcRealmObject == null) {
					// A null source passes null on to the transport, so the link is cleared.
					null
				} else {
					val srcRef = srcRealmObject.realmObjectReference
					when (srcRef) {
						null -> io.realm.kotlin.internal.copyToRealm(
							dstMediator,
							dstOwner.asValidLiveRealmReference(),
							srcRealmObject,
							updatePolicy,
							cache,
						)
						else -> if (srcRef.owner == dstOwner) {
							srcRealmObject
						} else {
							// An object held by a different RealmReference, such as one read at
							// another version, is rejected here rather than linked.
							throw IllegalArgumentException(
								"Cannot import an outdated object. Use findLatest(object) to find an\n" +
									"up-to-date version of the object in the given context before importing\n" +
									"it."
							)
						}
					}
				}
				dstRef.let { ref ->
					val actualSrcRef = when (parsedValue) {
						null -> null
						else -> parsedValue.realmObjectReference
					}
					val transportAllocator: MemTrackingAllocator = JvmMemTrackingAllocator()

					// The transport is built from the resolved object's reference rather than the
					// original source, so a copied-in object links to its new managed copy.
					val ptr = transportAllocator.realmObjectTransport(
						actualSrcRef
					)
					RealmObjectHelper.setValueTransportByKey(ref, PropertyKey(key), ptr)
					// Freed only after the set call, because ptr points into this allocator's
					// memory.
					transportAllocator.free()
				}
			}
		}
    }
}
