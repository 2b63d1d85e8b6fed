/*
 * Shows the update exchange rate screen with the NavHostController and seven strings read from the
 * back stack entry. These cover the base and target pair, the current buy and sale rates, a
 * document id, a timestamp and an owner id.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.screen.dashboard.update.UpdateExchangeRateScreen

/**
 * Update exchange rate screen destination.
 */
class UpdateExchangeRateDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Argument keys differ from the parameter names: currentBuyRate feeds buyRate,
        // currentSaleRate feeds sellRate and ownerId feeds userId. Renaming either side needs the
        // other kept in step. Every value, timestamp included, is read as a string and is null
        // when its key is absent.
        UpdateExchangeRateScreen(
            navController = navController,
            base = backStackEntry.arguments?.getString("base"),
            target = backStackEntry.arguments?.getString("target"),
            buyRate = backStackEntry.arguments?.getString("currentBuyRate"),
            sellRate = backStackEntry.arguments?.getString("currentSaleRate"),
            documentId = backStackEntry.arguments?.getString("documentId"),
            timestamp = backStackEntry.arguments?.getString("timestamp"),
            userId = backStackEntry.arguments?.getString("ownerId")
        )
    }
}
