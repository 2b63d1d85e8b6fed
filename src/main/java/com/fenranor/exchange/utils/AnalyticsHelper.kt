/*
 * Wraps the single Firebase analytics instance so callers send events, screen views, button clicks
 * and the user id through one object; the screen and button helpers only build parameter maps and
 * forward them as named events.
 */
package com.fenranor.exchange.utils

import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.analytics.analytics

object AnalyticsHelper {

    private val firebaseAnalytics = Firebase.analytics

    // Log custom events
    fun logEvent(eventName: String, params: Map<String, Any> = emptyMap()) {
        firebaseAnalytics.logEvent(eventName, params)
    }

    // Log screen view
    fun logScreenView(screenName: String) {
        firebaseAnalytics.logEvent("screen_view", mapOf(
            "screen_name" to screenName
        ))
    }

    // Track button clicks
    fun logButtonClick(buttonName: String, extraParams: Map<String, Any> = emptyMap()) {
        val params = mutableMapOf<String, Any>(
            "button_name" to buttonName
        ).apply {
            // Extras go in after button_name, so an extraParams key "button_name" replaces the
            // given name.
            putAll(extraParams)
        }
        logEvent("button_clicked", params)
    }

    // Set the user id
    fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }
}
