/*
 * Writes a new list into one RealmAny list column of a managed object. invoke gets the native list
 * for column key on obj and empties it. It then wraps the list in a RealmAny list operator built
 * from obj's mediator and owner, and inserts the captured value's elements from index 0. The
 * captured updatePolicy and cache go unchanged to insertAll, and its result is what invoke
 * returns.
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
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the list in column key with the contents of value. realmValue itself is never read.
 */
class FavoriteRateDBListSetter15(
        private val obj: RealmObjectReference<*>,
        private val key: Long,
        private val value: Any?,
        private val updatePolicy: UpdatePolicy,
        private val cache: MutableMap<Any?, Any?>
    ) : (RealmAny) -> Any? {
                        override fun invoke(realmValue: RealmAny): Any? {
                                // PropertyKey(key) wraps the raw Long column key. The pointer
                                // returned here is used by both the clear and the operator, so
                                // both act on this column's native list.
                                val realmPointer: NativePointer<RealmListT> = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
                                // Cleared first so that insertAll at index 0 leaves only the new
                                // elements, with no old ones after them.
                                RealmInterop.realm_list_clear(realmPointer)
                                // value must be a RealmAny, or the cast throws ClassCastException.
                                return realmAnyListOperator(
                                    obj.mediator,
                                    obj.owner,
                                    realmPointer,
                                    false,
                                    false
                                    ).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
                            }
                    }
