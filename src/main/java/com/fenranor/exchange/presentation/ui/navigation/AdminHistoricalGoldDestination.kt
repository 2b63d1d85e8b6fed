/*
 * Shows the admin historical gold screen for one back stack entry. The NavHostController comes
 * from construction, while base and target are looked up in that entry's arguments on every
 * composition.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.screen.dashboard.create.AdminHistoricalGoldScreen

/**
 * Admin historical gold screen destination.
 */
class AdminHistoricalGoldDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Lookup is by exact key, so the keys "base" and "target" must match the argument names
        // stored in the entry, or the screen gets null.
        AdminHistoricalGoldScreen(
            navController = navController,
            base = backStackEntry.arguments?.getString("base"),
            target = backStackEntry.arguments?.getString("target")
        )
    }
}
