/*
 * Shows the update gold rate screen with the NavHostController and seven strings from the back
 * stack entry. These are the base and target pair, the current buy and sale rates, a document id,
 * a timestamp and an owner id.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.screen.dashboard.update.UpdateGoldRateScreen

/**
 * Update gold rate screen destination.
 */
class UpdateGoldRateDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Keys map onto differently named parameters: currentBuyRate to buyRate, currentSaleRate
        // to sellRate and ownerId to uid (userId in the exchange rate version). Each is a string,
        // null if missing.
        UpdateGoldRateScreen(
            navController = navController,
            base = backStackEntry.arguments?.getString("base"),
            target = backStackEntry.arguments?.getString("target"),
            buyRate = backStackEntry.arguments?.getString("currentBuyRate"),
            sellRate = backStackEntry.arguments?.getString("currentSaleRate"),
            documentId = backStackEntry.arguments?.getString("documentId"),
            timestamp = backStackEntry.arguments?.getString("timestamp"),
            uid = backStackEntry.arguments?.getString("ownerId")
        )
    }
}
