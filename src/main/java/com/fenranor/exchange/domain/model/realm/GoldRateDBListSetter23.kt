/*
 * Replaces the list held in a RealmAny property of a managed object: it sets a list on the
 * property, empties it, then inserts every element of the stored value starting at index 0, using
 * Realm's internal API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class GoldRateDBListSetter23(private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Any  {
    override fun invoke(realmValue: RealmAny): Any {
        
		val pointer = io.realm.kotlin.internal.interop.RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
		io.realm.kotlin.internal.interop.RealmInterop.realm_list_clear(pointer)
		// value must be a non-null RealmAny holding a list, or this cast and conversion fail
		// before anything is inserted.
		val sourceList = (value as RealmAny).asList()

        return io.realm.kotlin.internal.realmAnyListOperator(
			obj.mediator,
			obj.owner,
			pointer,
			false,
			false
		).insertAll(0, sourceList, updatePolicy, cache)
	
    }
}
