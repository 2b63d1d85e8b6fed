// Calls internal helpers of the Realm library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Setter callback for a RealmAny dictionary value — clears the stored dictionary and puts the new entries.
 */
class GoldRateDBMapSetter24(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: io.realm.kotlin.UpdatePolicy,
    private val cache: kotlin.collections.MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> kotlin.Unit {
    /**
     * Entries come from the value given to the constructor, not from realmValue.
     */
    override fun invoke(realmValue: RealmAny) {
        // PropertyKey(key) wraps the raw Long column key. The clear and the operator both use the
        // native pointer returned here, so they act on the same dictionary of this column.
        val nativePointer = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Cleared first so the property holds only the new entries, with no keys kept from the
        // previous dictionary.
        RealmInterop.realm_dictionary_clear(nativePointer)
        // The map operator is built over that pointer from obj's mediator and owner. putAll then
        // adds each entry of the captured value, passing updatePolicy and cache unchanged, and
        // realmValue plays no part.
        val realmMap = realmAnyMapOperator(
            obj.mediator,
            obj.owner,
            nativePointer,
            false,
            false,
        )
        // A null or non-RealmAny value makes this cast throw, and the dictionary is then left
        // empty by the clear above.
        realmMap.putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
