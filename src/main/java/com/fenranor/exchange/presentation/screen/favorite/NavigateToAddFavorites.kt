/*
 * Holds a nav controller and, each time it is invoked as a click handler, moves to the
 * add-favorites screen route.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.ui.navigation.AppScreen

/**
     * Navigate to AddFavorites Screen
     */
    internal class NavigateToAddFavorites(private val navController: NavHostController) : () -> Unit {
        override operator fun invoke() {
            navController.navigate(AppScreen.AddFavoritesScreen.route)
        }
    }
