package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.screen.details.DetailsHistoricalGoldScreen

/**
 * Historical gold details screen destination.
 */
class DetailsHistoricalGoldDestination(
    private val navController: NavHostController,
    private val loadFullScreenAd: () -> Unit,
    private val showFullScreenAd: () -> Unit
) {
    /**
     * Shows the historical gold details screen by joining two kinds of input. Per-entry base and
     * target strings come from the back stack entry's arguments, and construction-time values come
     * from the NavHostController and the two full-screen-ad callbacks.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The ad callbacks are passed through without being called here, so when ads load or show
        // is left to the screen; base or target is null if its key is absent.
        DetailsHistoricalGoldScreen(
            navController = navController,
            base = backStackEntry.arguments?.getString("base"),
            target = backStackEntry.arguments?.getString("target"),
            loadFullScreenAd = loadFullScreenAd,
            showFullScreenAd = showFullScreenAd
        )
    }
}
