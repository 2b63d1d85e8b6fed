/*
 * Renders the CBM view-all screen for an entry, reading its "id" argument and forwarding the
 * navController and both ad callbacks.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenranor.exchange.presentation.screen.cbm.CBMViewAllScreen

class CbmViewAllDestination(
    private val navController: NavHostController,
    private val loadFullScreenAd: () -> Unit,
    private val showFullScreenAd: () -> Unit
) {


    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        nav: NavBackStackEntry
    ) {
        // Null when the entry has no arguments or no "id" key; the screen receives that null
        // unchanged.
        val idArgs = nav.arguments?.getString("id")
        // The positional order is navController, id, load, show; the two lambdas share a type, so
        // only this order tells them apart.
        CBMViewAllScreen(navController, idArgs, loadFullScreenAd, showFullScreenAd)
    }
}
