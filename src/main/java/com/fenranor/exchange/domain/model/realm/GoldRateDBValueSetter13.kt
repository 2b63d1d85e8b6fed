/*
 * Passes an already built RealmValue unchanged to the internal property write for obj and key,
 * both fixed at construction. It adds no conversion, null handling or checks of its own before
 * writing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/**
 * Writes an already converted RealmValue straight to the property of obj identified by key.
 */
public class GoldRateDBValueSetter13(
  private val obj: RealmObjectReference<*>,
  private val key: PropertyKey,
) : (RealmValue) -> Unit {
  public override fun invoke(realmValue: RealmValue) {
    RealmObjectHelper.setValueTransportByKey(obj, key, realmValue)
  }
}
