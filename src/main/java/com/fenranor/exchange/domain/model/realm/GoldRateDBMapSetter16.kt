/*
 * Replaces the dictionary in a RealmAny property of a managed object: it sets a dictionary on the
 * property, clears it, then copies in every entry of the stored value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class GoldRateDBMapSetter16(private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Unit  {
    override fun invoke(realmValue: RealmAny) {
        
		obj.let {
			val pointer = io.realm.kotlin.internal.interop.RealmInterop.realm_set_dictionary(it.objectPointer, PropertyKey(key))
			io.realm.kotlin.internal.interop.RealmInterop.realm_dictionary_clear(pointer)
			// The let block yields the operator, so putAll runs on the emptied dictionary; value
			// must be a non-null RealmAny holding a dictionary.
			return@let realmAnyMapOperator(
				it.mediator,
				it.owner,
				pointer,
				false,
				false)
			}.putAll((value as RealmAny).asDictionary(), updatePolicy, cache)

    }
}
