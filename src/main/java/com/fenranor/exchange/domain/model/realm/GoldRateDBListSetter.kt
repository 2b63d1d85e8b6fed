/*
 * Replaces a list-typed property on a managed Realm object with the list held in a RealmAny value.
 * It obtains the property's native list, empties it, then inserts the new elements. The file-level
 * suppression lets it call Realm's internal interop and operator APIs.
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
import io.realm.kotlin.types.RealmObject

class GoldRateDBListSetter(
    private val obj: RealmObjectReference<out RealmObject>,
    private val key: PropertyKey,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : Function1<RealmAny, Any> {
    override fun invoke(realmValue: RealmAny): Any {

        // Replaces the stored list with the elements of the RealmAny list value
        val ptr = RealmInterop.realm_set_list(obj.objectPointer, key)
        // Clearing first matters: inserting at index 0 without it would put the new elements in
        // front of the old ones instead of replacing them.
        RealmInterop.realm_list_clear(ptr)
        val list = realmAnyListOperator(obj.mediator, obj.owner, ptr, false, false)
        // The elements come from the constructor's value. A null or non-RealmAny value makes the
        // cast throw before anything is inserted, which leaves the list already cleared.
        return list.insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)

    }
}
