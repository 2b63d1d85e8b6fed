// Stand-in for Realm Kotlin's change notifications (io.realm.kotlin.notifications), see io/realm/kotlin/Realm.kt:
// the results of a query, emitted at once and after each write that changes their type.
package io.realm.kotlin.notifications

/**
 * Only the list: Realm's initial and update kinds and their changesets are absent.
 */
class ResultsChange<T> internal constructor(val list: List<T>)
