/*
 * Writes an already converted native value straight into one property of a managed object, chosen
 * by its key, with no copying or object resolution of its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

class GoldRateDBValueSetter17(private val obj: RealmObjectReference<*>,
    private val key: Long
) : (RealmValue) -> Unit  {
    override fun invoke(realmValue: RealmValue) {
        
		RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)

    }
}
