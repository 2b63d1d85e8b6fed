/*
 * Renders the add favourites screen for a navigation entry, giving it only the navController held
 * since construction.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenranor.exchange.presentation.screen.favorite.AddFavoritesScreen

/**
 * The back stack entry's arguments are ignored, so every visit opens the same screen.
 */
class AddFavoritesDestination(private val navController: NavHostController) {

    /**
     * Has the same scope-and-entry shape as the other destinations, so the builders call each of
     * them alike.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBack: NavBackStackEntry
    ) {
        AddFavoritesScreen(navController = navController)
    }


}
