/*
 * Shows the convert screen with the String-taking onNavigate callback fixed at construction, so
 * this screen is handed a callback for navigation instead of a NavHostController or any route
 * arguments.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.fenranor.exchange.presentation.screen.ConvertScreen

/**
 * Convert screen destination.
 */
class ConvertDestination(
    private val onNavigate: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ConvertScreen(onNavigate = onNavigate)
    }
}
