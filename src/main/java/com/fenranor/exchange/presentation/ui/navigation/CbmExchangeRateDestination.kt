/*
 * Renders the CBM exchange rate screen for an entry, giving it the navController, the entry's "id"
 * argument and the two ad callbacks.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenranor.exchange.presentation.screen.cbm.CBMExchangeRateScreen

/**
 * Holds the ad callbacks without calling them; only the screen decides when to load or show.
 */
class CbmExchangeRateDestination(
    private val navController: NavHostController,
    private val loadFullScreenAd: () -> Unit,
    private val showFullScreenAd: () -> Unit
) {


    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        nav: NavBackStackEntry
    ) {

        // Null if the arguments are absent or lack "id", and passed on as is.
        val idArgs = nav.arguments?.getString("id")
        // Arguments go by position; both callbacks are () -> Unit, so swapping them would still
        // compile while loading and showing trade places.
        CBMExchangeRateScreen(navController, idArgs, loadFullScreenAd, showFullScreenAd)
    }

}
