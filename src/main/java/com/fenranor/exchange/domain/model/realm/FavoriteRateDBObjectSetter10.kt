/*
 * Stores an object held in a RealmAny into one object column of a managed object. invoke extracts
 * the object and checks that obj is still valid. An already managed object is accepted if it has
 * the same owner and rejected if it does not, while an unmanaged one is copied into the realm with
 * the captured updatePolicy and cache. The resulting reference, or null, is wrapped in a transport
 * from a fresh allocator and written by column key. The allocator is freed afterwards.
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
 * Sets a RealmAny holding an object into column key, copying unmanaged objects into the realm
 * first.
 */
class FavoriteRateDBObjectSetter10(
        private val obj: RealmObjectReference<*>,
        private val key: Long,
        private val updatePolicy: UpdatePolicy,
        private val cache: MutableMap<Any?, Any?>
    ) : (RealmAny) -> Unit {
                        override fun invoke(realmValue: RealmAny) {
                                // value_ is a var because the unmanaged case swaps it for the
                                // managed copy.
                                var value_: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
                                    // Runs before any copy, so an invalid obj aborts the call
                                    // without importing value_.
                                    obj.checkValid()
                                    // mediator and owner are read once, after the validity check.
                                    // Both the owner comparison and copyToRealm reuse them, so
                                    // both see the same realm reference.
                                    val mediator = obj.mediator
                                    val owner = obj.owner
                                    // A null object skips both the owner check and the copy.
                                    if (value_ != null) {
                                        val realmObjectReference = value_.realmObjectReference
                                        // A non-null reference means value_ is already managed.
                                        // Otherwise it is unmanaged and is copied in below.
                                        if (realmObjectReference != null) {
                                            // A managed object must belong to the same realm version
                                            if (realmObjectReference.owner != owner) {
                                                // This is thrown before anything is written, so the
                                                // column keeps its previous value.
                                                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                                            }
                                        } else {
                                            // The managed copy replaces value_, so the reference
                                            // taken below points into this realm rather than the
                                            // unmanaged instance.
                                            value_ = copyToRealm(mediator, owner.asValidLiveRealmReference(), value_, updatePolicy, cache)
                                        }
                                    }
                                    // A null value_ stays a null reference and is still passed to
                                    // the setter.
                                    val valueReference = if (value_ != null) value_.realmObjectReference else null
                                    // Transport memory comes from this allocator and is released
                                    // by free() only after the setter returns.
                                    val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
                                    // The transport carries only the object reference, and the
                                    // write goes to column key of obj.
                                    RealmObjectHelper.setValueTransportByKey(
                                        obj,
                                        PropertyKey(key),
                                        allocator.realmObjectTransport(valueReference)
                                        )
                                    // free() runs after setValueTransportByKey returns. The
                                    // allocator is local, so each invoke allocates and frees its
                                    // own.
                                    allocator.free()
                            }
                    }
