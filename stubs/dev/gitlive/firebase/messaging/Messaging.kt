// Stand-in for GitLive's Firebase Messaging (dev.gitlive.firebase.messaging), not served here: one random token
// per install (kept in the app's preferences) and topic subscriptions. deliver() (called by the functions
// stand-in) hands a message to the app's own FirebaseMessagingService, the service with the
// com.google.firebase.MESSAGING_EVENT filter in the manifest, when the topic or token matches.
package dev.gitlive.firebase.messaging

import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dev.gitlive.firebase.Firebase
import java.util.UUID

val Firebase.messaging: FirebaseMessaging get() = FirebaseMessaging.instance

class FirebaseMessaging private constructor() {
    private var token: String? = null
    private val topics = mutableSetOf<String>()

    /**
     * Drops topic subscriptions on each new Application; FCM keeps them on its servers across
     * restarts.
     */
    init { Firebase.onStart { synchronized(topics) { token = null; topics.clear() } } }

    private fun prefs() = Firebase.context?.getSharedPreferences("dev.gitlive.firebase.messaging", Context.MODE_PRIVATE)

    suspend fun getToken(): String = synchronized(topics) {
        token ?: (prefs()?.getString("token", null) ?: UUID.randomUUID().toString().also { prefs()?.edit()?.putString("token", it)?.apply() })
            .also { token = it }
    }

    fun subscribeToTopic(topic: String) { synchronized(topics) { topics += topic } }

    /** Delivers to this install if [topic] is subscribed or [to] is its token; returns whether it did. */
    internal suspend fun deliver(topic: String?, to: String?, title: String, body: String, image: String?, data: Map<String, String>): Boolean {
        if (!(topic != null && synchronized(topics) { topic in topics } || to != null && to == getToken())) return false
        val context = Firebase.context ?: return false
        val name = context.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
            .firstOrNull()?.serviceInfo?.name ?: return false
        val bundle = Bundle().apply {
            putString("from", if (topic != null) "/topics/$topic" else "stand-in")
            putString("google.message_id", UUID.randomUUID().toString())
            putString("gcm.n.e", "1"); putString("gcm.n.title", title); putString("gcm.n.body", body)
            if (!image.isNullOrBlank()) putString("gcm.n.image", image)
            data.forEach { (k, v) -> putString(k, v) }
        }
        val service = Class.forName(name, true, context.classLoader).getDeclaredConstructor().newInstance() as Service
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java).apply { isAccessible = true }.invoke(service, context)
        // Always calls onMessageReceived directly; with a notification payload FCM does so only
        // while the app is in the foreground, and otherwise shows the notification itself.
        service.onCreate()
        (service as FirebaseMessagingService).onMessageReceived(RemoteMessage(bundle))
        service.onDestroy()
        return true
    }

    companion object { internal val instance by lazy { FirebaseMessaging() } }
}
