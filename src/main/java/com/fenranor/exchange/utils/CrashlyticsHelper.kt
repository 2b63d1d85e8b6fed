package com.fenranor.exchange.utils

import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.crashlytics.crashlytics

/**
 * Each call goes straight to the shared Crashlytics instance; nothing is buffered here.
 */
object CrashlyticsHelper {

    /**
     * - Crashlytics instance
     */
    private val crashlytics = Firebase.crashlytics

    /**
     * - Log a non-fatal activity trail message
     */
    fun logMessage(message: String) {
        crashlytics.log(message)
    }

    /**
     * - Record a non-fatal error
     */
    fun logError(error: Throwable) {
        crashlytics.recordException(error)
    }

    /**
     * - Set user identifier
     */
    fun setUserId(userId: String) {
        crashlytics.setUserId(userId)
    }

    /**
     * - Enable or disable Crashlytics collection
     */
    fun enableCrashlytics(enable: Boolean) {
        // Passing false stops future reports, and the setting is kept across app launches.
        crashlytics.setCrashlyticsCollectionEnabled(enable)
    }
}
