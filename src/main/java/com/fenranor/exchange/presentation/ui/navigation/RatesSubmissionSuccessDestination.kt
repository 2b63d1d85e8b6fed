/*
 * Shows the rates submission success screen. It reads four string arguments from the back stack
 * entry, the base and target pair and the buy and sale values, and passes them on with the
 * NavHostController.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.screen.dashboard.create.RatesSubmissionSuccessScreen

/**
 * Rates submission success screen destination.
 */
class RatesSubmissionSuccessDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Buy and sale are read with getString, not a numeric getter, so a missing key gives null
        // rather than a default number; for example, no "sale" key means sale = null.
        RatesSubmissionSuccessScreen(
            navController = navController,
            base = backStackEntry.arguments?.getString("base"),
            target = backStackEntry.arguments?.getString("target"),
            buy = backStackEntry.arguments?.getString("buy"),
            sale = backStackEntry.arguments?.getString("sale")
        )
    }
}
