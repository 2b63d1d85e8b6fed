// Stand-in for GitLive's Firebase Functions (dev.gitlive.firebase.functions), not served here: callables run in
// the process. "sendPushNotification" ({target: "topic"|"token", title, body, image, topic, token, extraData})
// hands the message to the messaging stand-in and answers with a String saying whether it was delivered.
package dev.gitlive.firebase.functions

import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.messaging.messaging
import kotlinx.serialization.json.*
import kotlinx.serialization.serializer

/**
 * The region is kept but routes nothing; GitLive's functions(region) sends calls to that region's
 * endpoint.
 */
fun Firebase.functions(region: String): FirebaseFunctions = FirebaseFunctions(region)

class FirebaseFunctions internal constructor(val region: String) {
    fun httpsCallable(name: String) = HttpsCallableReference(name)
}

class HttpsCallableReference internal constructor(private val name: String) {
    /**
     * Fails with a plain IllegalStateException or IllegalArgumentException, not the
     * FirebaseFunctionsException that GitLive's callables throw.
     */
    suspend fun invoke(data: Any?): HttpsCallableResult = HttpsCallableResult(when (name) {
        "sendPushNotification" -> sendPushNotification(data as Map<*, *>)
        else -> throw IllegalStateException("NOT_FOUND: no callable function $name")
    })

    private suspend fun sendPushNotification(p: Map<*, *>): JsonElement {
        val toTopic = p["target"] == "topic"
        val to = (if (toTopic) p["topic"] else p["token"]) as? String
        require(!to.isNullOrBlank()) { "INVALID_ARGUMENT: no ${if (toTopic) "topic" else "token"} given" }
        val delivered = Firebase.messaging.deliver(to.takeIf { toTopic }, to.takeUnless { toTopic }, p["title"] as String,
            p["body"] as String, p["image"] as? String, (p["extraData"] as? Map<*, *>).orEmpty().entries.associate { (k, v) -> "$k" to "$v" })
        return JsonPrimitive("Sent to ${if (toTopic) "topic $to" else "token"}: ${if (delivered) "delivered to 1 device" else "no device matched"}")
    }
}

class HttpsCallableResult internal constructor(@PublishedApi internal val json: JsonElement) {
    inline fun <reified T> data(): T = Json.decodeFromJsonElement(serializer<T>(), json)
}
