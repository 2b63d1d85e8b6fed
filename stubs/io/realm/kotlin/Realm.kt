// Stand-in for Realm Kotlin (io.realm.kotlin), served but unusable here (no arm64 Linux native library; its
// compiler plugin doesn't load into this Kotlin): an in-memory database per Realm.open. Objects of the schema's
// classes are copied in, queried ("prop == $n", joined by AND), changed and deleted in write transactions.
package io.realm.kotlin

import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RealmConfiguration private constructor(internal val schema: Set<KClass<out RealmObject>>) {
    class Builder(private val schema: Set<KClass<out RealmObject>>) {
        /**
         * schemaVersion and compactOnLaunch are ignored here: there is no migration or file to
         * compact, unlike Realm.
         */
        fun schemaVersion(version: Long) = this
        fun compactOnLaunch() = this
        fun build() = RealmConfiguration(schema)
    }
}

interface TypedRealm {
    fun <T : RealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T>
}

class Realm private constructor(private val schema: Set<KClass<out RealmObject>>) : TypedRealm {
    private val state = MutableStateFlow<Map<KClass<*>, List<RealmObject>>>(emptyMap())
    private val lock = Mutex()

    /**
     * Always false in this stub, which has no close; Realm reports true once the instance is
     * closed.
     */
    fun isClosed() = false

    override fun <T : RealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> {
        require(clazz in schema) { "${clazz.simpleName} is not in the schema" }
        return RealmQuery(clazz, query, args, { state.value[clazz].orEmpty() },
            state.map { it[clazz].orEmpty() }.distinctUntilChanged { a, b -> a === b })
    }

    /** Runs [block] on copies of the stored objects and keeps its changes only if it returns normally. */
    suspend fun <R> write(block: MutableRealm.() -> R): R = lock.withLock {
        val realm = MutableRealm(schema, state.value)
        realm.block().also { state.value = realm.commit() }
    }

    companion object {
        /**
         * Each open starts a fresh empty store held in memory, unlike Realm, which opens the
         * configured file with earlier writes still in it.
         */
        fun open(configuration: RealmConfiguration) = Realm(configuration.schema)
    }
}

class MutableRealm internal constructor(
    private val schema: Set<KClass<out RealmObject>>,
    private val committed: Map<KClass<*>, List<RealmObject>>,
) : TypedRealm {
    private val working = mutableMapOf<KClass<*>, MutableList<RealmObject>>()

    private fun objects(clazz: KClass<*>): MutableList<RealmObject> {
        require(clazz in schema) { "${clazz.simpleName} is not in the schema" }
        return working.getOrPut(clazz) { committed[clazz].orEmpty().mapTo(mutableListOf(), ::copyOf) }
    }

    override fun <T : RealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?) =
        RealmQuery(clazz, query, args, { objects(clazz) }, null)

    fun <T : RealmObject> copyToRealm(instance: T): T {
        val key = primaryKey(instance.javaClass)
        require(key == null || objects(instance::class).none { same(key.get(it), key.get(instance)) }) {
            "An object of ${instance.javaClass.simpleName} with primary key ${key!!.get(instance)} already exists"
        }
        return copyOf(instance).also { objects(instance::class) += it }
    }

    fun <T : RealmObject> findLatest(obj: T): T? {
        val key = primaryKey(obj.javaClass)
        @Suppress("UNCHECKED_CAST")
        return objects(obj::class).firstOrNull { it === obj || key != null && same(key.get(it), key.get(obj)) } as T?
    }

    fun delete(obj: RealmObject) {
        require(objects(obj::class).removeIf { it === obj }) { "Only objects of this write can be deleted" }
    }

    fun delete(query: RealmQuery<*>) = query.find().forEach { delete(it) }

    internal fun commit() = committed + working.filter { (clazz, list) ->
        val old = committed[clazz].orEmpty()
        old.size != list.size || old.zip(list).any { (a, b) -> fields(a.javaClass).any { !same(it.get(a), it.get(b)) } }
    }.mapValues { it.value.toList() }
}

private val fieldCache = ConcurrentHashMap<Class<*>, List<Field>>()

internal fun fields(c: Class<*>) = fieldCache.getOrPut(c) {
    c.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }
}

internal fun field(c: Class<*>, name: String) =
    requireNotNull(fields(c).firstOrNull { it.name == name }) { "${c.simpleName} has no property $name" }

private fun primaryKey(c: Class<*>) = fields(c).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

private fun <T : RealmObject> copyOf(obj: T): T =
    obj.javaClass.getDeclaredConstructor().newInstance().also { c -> fields(obj.javaClass).forEach { it.set(c, it.get(obj)) } }

internal fun same(a: Any?, b: Any?) = a == b || a is Number && b is Number && a.toDouble() == b.toDouble()
