// Stand-in for GitLive's Firebase Analytics (dev.gitlive.firebase.analytics), not served here: writes to the log.
package dev.gitlive.firebase.analytics

import android.util.Log
import dev.gitlive.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics get() = FirebaseAnalytics.instance

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, parameters: Map<String, Any>? = null) { Log.i(TAG, "event $name ${parameters.orEmpty()}") }
    fun setUserId(id: String?) { Log.i(TAG, "user id: $id") }

    companion object { private const val TAG = "FirebaseAnalytics"; internal val instance = FirebaseAnalytics() }
}
