// Stand-in for Realm Kotlin's queries (io.realm.kotlin.query), see io/realm/kotlin/Realm.kt: filters of the form
// "prop == $n" (joined by AND or &&) or TRUEPREDICATE, matched against the objects' fields.
package io.realm.kotlin.query

import io.realm.kotlin.field
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.same
import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RealmQuery<T : RealmObject> internal constructor(
    clazz: KClass<T>,
    filter: String,
    args: Array<out Any?>,
    private val source: () -> List<RealmObject>,
    private val changes: Flow<List<RealmObject>>?,
) {
    /**
     * Only TRUEPREDICATE and "prop == $n" clauses joined by AND or && parse; other Realm query
     * syntax, such as OR, < or SORT, throws IllegalArgumentException.
     */
    private val conditions = if (filter.trim() == "TRUEPREDICATE") emptyList() else
        filter.split(Regex("\\s*(?i:\\bAND\\b|&&)\\s*")).map { clause ->
            val m = requireNotNull(Regex("\\s*(\\w+)\\s*==\\s*\\$(\\d+)\\s*").matchEntire(clause)) { "Unsupported query: $filter" }
            field(clazz.java, m.groupValues[1]) to args[m.groupValues[2].toInt()]
        }

    @Suppress("UNCHECKED_CAST")
    private fun select(objects: List<RealmObject>) =
        objects.filter { o -> conditions.all { (f, v) -> same(f.get(o), v) } } as List<T>

    fun find(): List<T> = select(source())

    fun first() = RealmSingleQuery { find().firstOrNull() }

    fun asFlow(): Flow<ResultsChange<T>> =
        checkNotNull(changes) { "asFlow is not available inside a write" }.map { ResultsChange(select(it)) }
}

class RealmSingleQuery<T> internal constructor(private val result: () -> T?) {
    fun find(): T? = result()
}
