/*
 * Links the object inside a RealmAny into the property key of obj. After unwrapping the value and
 * checking obj, a managed object is used as it is if it shares obj's owner, and an unmanaged one
 * is copied in first with updatePolicy and cache. The reference is then wrapped in a transport
 * from a new allocator, written to the property and the allocator freed.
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

public class GoldRateDBObjectSetter14(
  private val obj: RealmObjectReference<*>,
  private val key: PropertyKey,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Unit {
  public override fun invoke(realmValue: RealmAny) {
    var value: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
    // Fails before any copy is made if obj is no longer valid.
    obj.checkValid()
    // Both values are read only once checkValid has passed, and the owner check and the copy
    // branch use them.
    val mediator = obj.mediator
    val owner = obj.owner
    if (value != null) {
      // Whether this reference is null decides between the managed path and the copy path.
      val reference = value.realmObjectReference
      if (reference != null) {
        // A managed object must share this object's owner; linking one from another owner is
        // refused.
        if (reference.owner != owner) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
      } else {
        // Unmanaged objects are copied into the realm before being linked
        value = copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
      }
    }
    // The allocator keeps the native transport alive only for this write and is freed right after.
    val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
    // A null value is written as an empty link.
    RealmObjectHelper.setValueTransportByKey(obj, key, allocator.realmObjectTransport(value?.realmObjectReference))
    allocator.free()
  }
}
