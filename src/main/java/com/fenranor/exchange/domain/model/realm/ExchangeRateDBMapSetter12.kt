/*
 * The Suppress annotation lets this file reach Realm's internal interop APIs. The setter is built
 * with the target object, the column key and the new value. When invoked, it empties that
 * dictionary column and copies in the entries from value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the key dictionary column with the dictionary inside value; realmValue itself is never
 * read.
 */
class ExchangeRateDBMapSetter12(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : Function1<RealmAny, Unit> {
    public override fun invoke(realmValue: RealmAny) {
        // The handle returned here is the one that both the clear and putAll below must use.
        val operatorPointer: NativePointer<RealmMapT> = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Cleared first, so putAll leaves only the new entries and no stale keys remain.
        RealmInterop.realm_dictionary_clear(operatorPointer)
        // value must be a RealmAny, or the cast throws ClassCastException. putAll receives
        // updatePolicy and cache exactly as they were given at construction.
        realmAnyMapOperator(obj.mediator, obj.owner, operatorPointer, false,
                    false).putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
