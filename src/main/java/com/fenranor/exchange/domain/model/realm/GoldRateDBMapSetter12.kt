/*
 * Replaces the contents of one RealmAny dictionary column. invoke fetches the native dictionary
 * for key on obj, clears it, and puts every entry of the captured value through a map operator
 * built from obj's mediator and owner. Nothing is returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * key is taken as a PropertyKey, so it needs no wrapping before realm_set_dictionary.
 */
public class GoldRateDBMapSetter12(
  private val obj: RealmObjectReference<*>,
  private val key: PropertyKey,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Unit {
  public override fun invoke(realmValue: RealmAny) {
    // The existing dictionary is cleared first, so the write replaces the entries instead of
    // merging.
    val nativePointer = RealmInterop.realm_set_dictionary(obj.objectPointer, key)
    // If the cast below fails, the dictionary stays empty.
    RealmInterop.realm_dictionary_clear(nativePointer)
    // Entries come from the captured value, not from the invoke argument; the updatePolicy and the
    // cache apply to each one.
    realmAnyMapOperator(obj.mediator, obj.owner, nativePointer,
        false, false).putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
  }
}
