/*
 * The Suppress annotation lets this file call Realm's internal interop APIs directly. The setter
 * is built with the target object, the column key and the new value. When invoked, it rewrites
 * that list column in place.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the key list column with the list inside value; realmValue itself is never read.
 */
class ExchangeRateDBListSetter11(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : Function1<RealmAny, Any> {
    public override fun invoke(realmValue: RealmAny): Any {
        // realm_set_list returns the native handle for this list column, and the clear and the
        // insert below both act on that handle.
        val operatorPointer: NativePointer<RealmListT> = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        // Cleared first, so inserting at index 0 leaves exactly the new elements with no old ones
        // after them.
        RealmInterop.realm_list_clear(operatorPointer)
        // value must be a RealmAny, or the cast throws ClassCastException. invoke returns whatever
        // insertAll returns.
        return realmAnyListOperator(obj.mediator, obj.owner, operatorPointer, false,
                    false).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
