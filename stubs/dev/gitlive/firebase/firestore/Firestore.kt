// Stand-in for GitLive's Firebase Firestore (dev.gitlive.firebase.firestore), not served here: a small document
// store in the process. Documents are JSON objects (kotlinx-serialization trees) kept by path, e.g.
// "EXCHANGE-RATE/USD_MMK/historicalRates/2025-01-02T10:00". It starts empty, or from the JSON file that the
// system property "firestore.data" (or env FIRESTORE_DATA) names: { "<collection path>": { "<id>": {fields} } }.
package dev.gitlive.firebase.firestore

import dev.gitlive.firebase.Firebase
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.*
import kotlinx.serialization.serializer
import java.io.File
import java.util.TreeMap

val Firebase.firestore: FirebaseFirestore get() = FirebaseFirestore.instance

enum class Direction { ASCENDING, DESCENDING }

/** Server timestamps are stored at once as the write's time, so no behaviour is ever needed. */
enum class ServerTimestampBehavior { ESTIMATE, NONE, PREVIOUS }

class FieldValue private constructor() {
    companion object { val serverTimestamp = FieldValue() }
}

@PublishedApi internal val firestoreJson = Json { encodeDefaults = true; ignoreUnknownKeys = true; coerceInputValues = true }

private typealias Op = Pair<String, (JsonObject?) -> JsonObject?>

class FirebaseFirestore private constructor() {
    private val docs = TreeMap<String, JsonObject>()

    init {
        Firebase.onStart {
            synchronized(docs) {
                docs.clear()
                Firebase.setting("firestore.data", "FIRESTORE_DATA")?.let { file ->
                    Json.parseToJsonElement(File(file).readText()).jsonObject.forEach { (collection, documents) ->
                        documents.jsonObject.forEach { (id, fields) -> docs["${collection.trim('/')}/$id"] = fields.jsonObject }
                    }
                }
            }
        }
    }

    // Accepts any path, unlike Firestore, which throws when a collection path has an even number
    // of segments or a document path an odd one.
    fun collection(collectionPath: String) = CollectionReference(this, collectionPath.trim('/'))
    fun document(documentPath: String) = DocumentReference(this, documentPath.trim('/'))
    fun batch() = WriteBatch(this)

    internal fun read(path: String) = synchronized(docs) { DocumentSnapshot(path.substringAfterLast('/'), docs[path]) }

    internal fun list(collection: String) = synchronized(docs) {
        docs.subMap("$collection/", "$collection/\uffff").filterKeys { '/' !in it.substring(collection.length + 1) }
            .map { (path, fields) -> DocumentSnapshot(path.substringAfterLast('/'), fields) }
    }

    /** Applies all [ops] or none (an update of a missing document fails), with one time for server timestamps. */
    internal fun write(ops: List<Op>) = synchronized(docs) {
        val now = Timestamp.fromMilliseconds(System.currentTimeMillis().toDouble()).toJson()
        val staged = LinkedHashMap<String, JsonObject?>()
        ops.forEach { (path, op) -> staged[path] = op(if (path in staged) staged[path] else docs[path])?.let { resolve(it, now) as JsonObject } }
        staged.forEach { (path, fields) -> if (fields == null) docs.remove(path) else docs[path] = fields }
    }

    private fun resolve(e: JsonElement, now: JsonObject): JsonElement = when {
        e is JsonObject -> JsonObject(e.mapValues { resolve(it.value, now) })
        e is JsonArray -> JsonArray(e.map { resolve(it, now) })
        e is JsonPrimitive && e.isString && e.content == SERVER_TIMESTAMP -> now
        else -> e
    }

    companion object { internal val instance by lazy { FirebaseFirestore() } }
}

internal fun encodeValue(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is FieldValue -> JsonPrimitive(SERVER_TIMESTAMP)
    is BaseTimestamp -> firestoreJson.encodeToJsonElement(BaseTimestampSerializer, value)
    is Enum<*> -> JsonPrimitive(value.name)
    is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to encodeValue(v) })
    is Iterable<*> -> JsonArray(value.map(::encodeValue))
    is Array<*> -> JsonArray(value.map(::encodeValue))
    else -> firestoreJson.encodeToJsonElement(serializer(value.javaClass), value)
}

private fun fieldsOf(data: Any) = encodeValue(data) as? JsonObject ?: throw IllegalArgumentException("Document data must be a map or an object: $data")

private fun deepMerge(old: JsonObject, new: JsonObject): JsonObject = JsonObject(old + new.mapValues { (k, v) ->
    val o = old[k]; if (o is JsonObject && v is JsonObject) deepMerge(o, v) else v })

private fun setOp(path: String, data: Any, merge: Boolean): Op =
    fieldsOf(data).let { new -> path to { old -> if (merge && old != null) deepMerge(old, new) else new } }

class DocumentReference internal constructor(private val store: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')
    fun collection(collectionPath: String) = CollectionReference(store, "$path/${collectionPath.trim('/')}")
    suspend fun get(): DocumentSnapshot = store.read(path)
    suspend fun set(data: Any, merge: Boolean = false) = store.write(listOf(setOp(path, data, merge)))
    /**
     * Keys are taken as whole top-level field names; Firestore reads a dotted key such as "a.b" as
     * a path to a nested field.
     */
    suspend fun update(data: Map<String, Any?>) = fieldsOf(data).let { new ->
        store.write(listOf(path to { old -> JsonObject((old ?: throw IllegalStateException("NOT_FOUND: no document to update: $path")) + new) }))
    }
    suspend fun delete() = store.write(listOf(path to { _ -> null }))
}

open class Query internal constructor(
    internal val store: FirebaseFirestore, val path: String,
    private val order: Pair<String, Direction>? = null, private val max: Long? = null
) {
    /**
     * A second orderBy replaces the first here; Firestore adds it as a further sort key after the
     * earlier ones.
     */
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING) = Query(store, path, field to direction, max)
    /**
     * Accepts zero, which yields no documents; Firestore's Android SDK throws for a limit that is
     * not positive.
     */
    fun limit(limit: Number) = Query(store, path, order, limit.toLong())
    suspend fun get(): QuerySnapshot {
        var documents = store.list(path)
        order?.let { (field, direction) ->
            documents = documents.filter { it.fields!!.containsKey(field) }.sortedWith { a, b -> compareValues(a.fields!![field]!!, b.fields!![field]!!) }
            if (direction == Direction.DESCENDING) documents = documents.reversed()
        }
        return QuerySnapshot(max?.let { documents.take(it.toInt()) } ?: documents)
    }
}

/** Firestore's order across types: null, booleans, numbers and timestamps (as epoch ms), strings, the rest. */
private fun compareValues(a: JsonElement, b: JsonElement): Int {
    fun key(e: JsonElement): Pair<Int, Comparable<*>> = when {
        e is JsonNull -> 0 to 0
        // Strings compare by UTF-16 code units; Firestore orders them by UTF-8 bytes, which
        // differs for characters outside the Basic Multilingual Plane.
        e is JsonPrimitive && e.isString -> 3 to e.content
        e is JsonPrimitive && e.booleanOrNull != null -> 1 to e.boolean
        e is JsonPrimitive -> 2 to e.double
        // Timestamps share a rank with numbers here and compare by epoch milliseconds; Firestore
        // orders every number before every timestamp.
        e is JsonObject && "seconds" in e -> e.toTimestamp().let { 2 to it.seconds * 1000.0 + it.nanoseconds / 1e6 }
        else -> 4 to e.toString()
    }
    val (ra, va) = key(a); val (rb, vb) = key(b)
    @Suppress("UNCHECKED_CAST")
    return if (ra != rb) ra - rb else (va as Comparable<Any>).compareTo(vb)
}

class CollectionReference internal constructor(store: FirebaseFirestore, path: String) : Query(store, path) {
    val id: String get() = path.substringAfterLast('/')
    fun document(documentPath: String) = DocumentReference(store, "$path/${documentPath.trim('/')}")
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class DocumentSnapshot internal constructor(val id: String, @PublishedApi internal val fields: JsonObject?) {
    val exists: Boolean get() = fields != null

    inline fun <reified T> get(field: String, serverTimestampBehavior: ServerTimestampBehavior = ServerTimestampBehavior.NONE): T =
        firestoreJson.decodeFromJsonElement(serializer<T>(), fields?.get(field) ?: JsonNull)

    inline fun <reified T> data(serverTimestampBehavior: ServerTimestampBehavior = ServerTimestampBehavior.NONE): T =
        data(serializer<T>(), serverTimestampBehavior)

    fun <T> data(strategy: DeserializationStrategy<T>, serverTimestampBehavior: ServerTimestampBehavior = ServerTimestampBehavior.NONE): T =
        firestoreJson.decodeFromJsonElement(strategy, fields ?: JsonNull)
}

class WriteBatch internal constructor(private val store: FirebaseFirestore) {
    private val ops = mutableListOf<Op>()
    fun set(documentRef: DocumentReference, data: Any, merge: Boolean = false) = apply { ops += setOp(documentRef.path, data, merge) }
    fun delete(documentRef: DocumentReference) = apply { ops += documentRef.path to { _: JsonObject? -> null } }
    /**
     * May be committed again and again; Firestore's batch throws once it has been committed.
     */
    suspend fun commit() = store.write(ops.toList())
}
