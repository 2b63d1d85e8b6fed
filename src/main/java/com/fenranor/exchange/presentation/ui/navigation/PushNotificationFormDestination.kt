/*
 * Renders the push notification form for an entry, giving it only the navController held since
 * construction.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenranor.exchange.presentation.screen.dashboard.admin.PushNotificationFormScreen

/**
 * Every entry renders the same form, since nothing is read from the back stack entry.
 */
class PushNotificationFormDestination(private val navController: NavHostController) {

    /**
     * The scope and entry parameters give it the call shape the builders use for every
     * destination.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBack: NavBackStackEntry
    ) {
        PushNotificationFormScreen(navController = navController)
    }


}
