// Stand-in for GitLive's Firebase Crashlytics (dev.gitlive.firebase.crashlytics), not served here: writes to the log.
package dev.gitlive.firebase.crashlytics

import android.util.Log
import dev.gitlive.firebase.Firebase

val Firebase.crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.instance

class FirebaseCrashlytics private constructor() {
    private var enabled = true
    fun log(message: String) { if (enabled) Log.i(TAG, message) }
    fun recordException(exception: Throwable) { if (enabled) Log.e(TAG, "non-fatal", exception) }
    fun setUserId(userId: String) { Log.i(TAG, "user id: $userId") }
    /**
     * Kept only in memory here; Firebase keeps this setting across app launches.
     */
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) { this.enabled = enabled }

    companion object { private const val TAG = "FirebaseCrashlytics"; internal val instance = FirebaseCrashlytics() }
}
