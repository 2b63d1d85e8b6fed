/*
 * Shows the add-gold-rate screen for one back stack entry, with the NavHostController held since
 * construction and the base and target strings from that entry's arguments.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.screen.dashboard.create.AddGoldRateScreen

/**
 * Add gold rate screen destination.
 */
class AddGoldRateDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Either value is null when the arguments bundle is missing or has no such key; no default
        // is substituted here.
        AddGoldRateScreen(
            navController = navController,
            base = backStackEntry.arguments?.getString("base"),
            target = backStackEntry.arguments?.getString("target")
        )
    }
}
