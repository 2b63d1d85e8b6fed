/*
 * Shows the favorite screen with the NavHostController and a composable banner-ad slot, both fixed
 * at construction. Because the slot is a @Composable lambda, its content is only emitted where the
 * screen calls it during composition.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.screen.favorite.FavoriteScreen

/**
 * Favorite screen destination.
 */
class FavoriteDestination(
    private val navController: NavHostController,
    private val createBannerAd: @Composable () -> Unit
) {
    /**
     * Calling the instance like a function with an animation scope and back stack entry runs this
     * composable.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        FavoriteScreen(
            navController = navController,
            createBannerAd = createBannerAd
        )
    }
}
