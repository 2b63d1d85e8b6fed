/*
 * Replaces the contents of one RealmAny list column. invoke fetches the native list for key on
 * obj, clears it, and inserts the captured value's elements through a list operator built from
 * obj's mediator and owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * key is already a PropertyKey here, so it is passed to realm_set_list without wrapping.
 */
public class GoldRateDBListSetter11(
  private val obj: RealmObjectReference<*>,
  private val key: PropertyKey,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Any? {
  public override fun invoke(realmValue: RealmAny): Any? {
    // The existing list is cleared first, so the write replaces the contents instead of appending.
    val nativePointer = RealmInterop.realm_set_list(obj.objectPointer, key)
    // If the RealmAny cast below fails, the list is left empty.
    RealmInterop.realm_list_clear(nativePointer)
    // Elements come from the captured value, not from the invoke argument, and are inserted from
    // index 0.
    return realmAnyListOperator(obj.mediator, obj.owner, nativePointer,
        false, false).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
  }
}
