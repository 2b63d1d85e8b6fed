// Calls internal helpers of the Realm library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Setter callback for a RealmAny list value — clears the stored list and inserts the new elements.
 */
class GoldRateDBListSetter27(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: io.realm.kotlin.UpdatePolicy,
    private val cache: kotlin.collections.MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Any? {
    /**
     * Elements come from the value given to the constructor, not from realmValue.
     */
    override fun invoke(realmValue: RealmAny): Any? {
        // PropertyKey(key) turns the raw Long column key into the type realm_set_list expects. The
        // clear and the operator below share the returned native pointer, so both act on this
        // column's list. If the later cast fails, the list has already been emptied.
        val nativePointer = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        // Cleared first so the list holds exactly the new elements, not old ones with the new ones
        // added.
        RealmInterop.realm_list_clear(nativePointer)
        // The operator is built over that same pointer from obj's mediator and owner. updatePolicy
        // and cache pass through to insertAll unchanged, and its result becomes invoke's result.
        val realmList = realmAnyListOperator(
            obj.mediator,
            obj.owner,
            nativePointer,
            false,
            false,
        )
        // Inserting at index 0 into the empty list keeps the given order: [a, b] is stored as [a,
        // b]. A non-RealmAny value makes the cast throw.
        return realmList.insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
