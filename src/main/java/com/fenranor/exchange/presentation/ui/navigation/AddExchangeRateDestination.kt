/*
 * Shows the add-exchange-rate screen for one back stack entry. It passes along the
 * NavHostController given at construction and the base and target strings read from that entry's
 * arguments.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.screen.dashboard.create.AddExchangeRateScreen

/**
 * Add exchange rate screen destination.
 */
class AddExchangeRateDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Bundle.getString gives null when the entry has no arguments or lacks the key, so base or
        // target can reach the screen as null.
        AddExchangeRateScreen(
            navController = navController,
            base = backStackEntry.arguments?.getString("base"),
            target = backStackEntry.arguments?.getString("target")
        )
    }
}
