/*
 * Shows the home screen with a String navigation callback and two separate composable banner-ad
 * slots, all fixed at construction. No NavHostController or route arguments are used, so any
 * navigation from this screen goes through onNavigate.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.fenranor.exchange.presentation.screen.HomeScreen

/**
 * Home screen destination.
 */
class HomeDestination(
    private val onNavigate: (String) -> Unit,
    private val createBannerAd: @Composable () -> Unit,
    private val createBannerAd2: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The two slots are passed as separate lambdas and are not swapped or merged here.
        HomeScreen(
            onNavigate = onNavigate,
            createBannerAd = createBannerAd,
            createBannerAd2 = createBannerAd2
        )
    }
}
