/*
 * Renders the historical rate details screen for an entry, reading the pair from its "base" and
 * "target" arguments and forwarding the ad callbacks.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenranor.exchange.presentation.screen.details.DetailsHistoricalRateScreen

/**
 * Each builder call constructs a new instance, which holds nothing beyond its constructor values.
 */
class DetailsHistoricalRateDestination(
    private val navController: NavHostController,
    private val loadFullScreenAd: () -> Unit,
    private val showFullScreenAd: () -> Unit
) {


    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBack: NavBackStackEntry
    ) {
        // Each key is read separately, so either value can be null while the other is set. Both
        // reach the screen as nullable strings.
        val base = navBack.arguments?.getString("base")
        val target = navBack.arguments?.getString("target")

        // Named arguments bind each value to its parameter by name, so base and target, or the two
        // callbacks, cannot swap by position.
        DetailsHistoricalRateScreen(
            navController = navController,
            base = base,
            target = target,
            loadFullScreenAd = loadFullScreenAd,
            showFullScreenAd = showFullScreenAd
        )
    }

}
