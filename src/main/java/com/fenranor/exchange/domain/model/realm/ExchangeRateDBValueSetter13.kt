/*
 * The Suppress annotation allows access to Realm's internal interop types. The setter stores one
 * value into the column key of obj. invoke unwraps the value, and setRawValue performs the write.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.realm_value_t

/**
 * Writes an already-encoded value into the column identified by key on obj.
 */
class ExchangeRateDBValueSetter13(
    private val obj: RealmObjectReference<*>,
    private val key: Long
) : Function1<RealmValue, Unit> {
    public override fun invoke(value: RealmValue) {
        // Unwraps RealmValue to its raw realm_value_t before the write.
        return setRawValue(value.value)
    }

    /**
     * setRawValue can be called directly with a raw realm_value_t. It rewraps the value in
     * RealmValue for setValueTransportByKey.
     */
    public fun setRawValue(realmValue: realm_value_t) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), RealmValue(realmValue))
    }
}
