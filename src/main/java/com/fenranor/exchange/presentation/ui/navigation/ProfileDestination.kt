/*
 * Shows the profile view, giving it only the NavHostController held since construction; no route
 * arguments reach it.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.screen.profile.ProfileView

/**
 * Profile screen destination.
 */
class ProfileDestination(
    private val navController: NavHostController
) {
    /**
     * The operator form lets the instance itself be called with the animation scope and back stack
     * entry.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ProfileView(navController = navController)
    }
}
