/*
 * Shows the admin historical rate screen for one back stack entry. The NavHostController comes
 * from construction, while base and target are read from the entry's arguments each time it
 * composes.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.screen.dashboard.create.AdminHistoricalRateScreen

/**
 * Admin historical rate screen destination.
 */
class AdminHistoricalRateDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing arguments bundle or a missing key yields null for that value, and the screen
        // is called either way rather than skipped.
        AdminHistoricalRateScreen(
            navController = navController,
            base = backStackEntry.arguments?.getString("base"),
            target = backStackEntry.arguments?.getString("target")
        )
    }
}
