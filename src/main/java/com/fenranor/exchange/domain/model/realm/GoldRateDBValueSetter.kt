/*
 * Wraps a single property write as a function. When it is invoked with a RealmValue transport, it
 * stores that value on the referenced object's property, chosen by key, through Realm's internal
 * helper. The suppression makes that internal helper reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.types.RealmObject

/**
 * Writes a transport value to the property with the given key.
 */
class GoldRateDBValueSetter(
    private val obj: RealmObjectReference<out RealmObject>,
    private val key: PropertyKey,
    ) : Function1<RealmValue, Unit> {
    override fun invoke(realmValue: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, key, realmValue)
    }
}
