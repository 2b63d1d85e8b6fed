/*
 * Replaces a dictionary-typed property on a managed Realm object with the entries of a RealmAny
 * dictionary value. It fetches the property's native dictionary, clears it, then puts every new
 * entry using the given update policy and cache. The suppression exposes Realm's internal APIs.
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
import io.realm.kotlin.types.RealmObject

class GoldRateDBMapSetter(
    private val obj: RealmObjectReference<out RealmObject>,
    private val key: PropertyKey,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {

        // Replaces the stored dictionary with the entries of the RealmAny dictionary value
        val ptr = RealmInterop.realm_set_dictionary(obj.objectPointer, key)
        // Without this clear, putAll would merge with the old entries, so keys missing from the
        // new value would survive.
        RealmInterop.realm_dictionary_clear(ptr)
        val map = realmAnyMapOperator(obj.mediator, obj.owner, ptr, false, false)
        // The cast runs after the clear. If value is null or not a RealmAny, the dictionary is
        // left empty when the exception is thrown.
        val dict = (value as RealmAny).asDictionary()
        map.putAll(dict, updatePolicy, cache)

    }
}
