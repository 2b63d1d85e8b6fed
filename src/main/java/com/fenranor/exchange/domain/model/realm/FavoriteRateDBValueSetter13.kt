/*
 * Function object that writes a RealmValue into column key of obj. invoke unwraps the
 * realm_value_t, and setRawValue rewraps it in a RealmValue before handing it to
 * RealmObjectHelper.setValueTransportByKey.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.realm_value_t

/**
 * Writes an already converted primitive value into column key of obj. No object import or copy
 * happens here.
 */
class FavoriteRateDBValueSetter13(
        private val obj: RealmObjectReference<*>,
        private val key: Long
    ) : (RealmValue) -> Unit {
                        /**
                         * Hands the unboxed realm_value_t straight to the transport setter, with
                         * no conversion of its own.
                         */
                        fun setRawValue(realmValue: realm_value_t): Unit = RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), RealmValue(realmValue))

                        /**
                         * Unwrapping and rewrapping pass the same realm_value_t on. Callers
                         * holding only the raw struct can call setRawValue directly and reach the
                         * same setter.
                         */
                        override fun invoke(realmValue: RealmValue): Unit = setRawValue(realmValue.value)
                    }
