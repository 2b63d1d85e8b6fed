/*
 * Writes a new dictionary into one RealmAny dictionary column of a managed object. invoke gets the
 * native dictionary for column key on obj and empties it. It then wraps the dictionary in a
 * RealmAny map operator built from obj's mediator and owner, and puts every entry of the captured
 * value. updatePolicy and cache go unchanged to putAll, and invoke returns nothing.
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
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the dictionary in column key with the contents of value. realmValue itself is never
 * read.
 */
class FavoriteRateDBMapSetter12(
        private val obj: RealmObjectReference<*>,
        private val key: Long,
        private val value: Any?,
        private val updatePolicy: UpdatePolicy,
        private val cache: MutableMap<Any?, Any?>
    ) : (RealmAny) -> Unit {
                        /**
                         * If the cast below throws, the dictionary has already been emptied by the
                         * clear.
                         */
                        override fun invoke(realmValue: RealmAny) {
                                // PropertyKey(key) wraps the raw Long column key. The pointer
                                // returned here serves both the clear and the operator, so they
                                // work on one native dictionary.
                                val realmPointer: NativePointer<RealmMapT> = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
                                // Cleared first so that keys absent from the new dictionary do not
                                // survive putAll.
                                RealmInterop.realm_dictionary_clear(realmPointer)
                                // value must be a RealmAny, or the cast throws ClassCastException.
                                realmAnyMapOperator(
                                    obj.mediator,
                                    obj.owner,
                                    realmPointer,
                                    false,
                                    false
                                    ).putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
                            }
                    }
