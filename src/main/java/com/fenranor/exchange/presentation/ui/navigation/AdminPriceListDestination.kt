/*
 * Shows the admin price list screen with only the NavHostController held since construction; no
 * values from the back stack entry are passed on.
 */
package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenranor.exchange.presentation.screen.dashboard.admin.AdminPriceListScreen

/**
 * Admin price list screen destination.
 */
class AdminPriceListDestination(
    private val navController: NavHostController
) {
    /**
     * As an operator, invoke lets the destination instance be called directly with an animation
     * scope and a back stack entry.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        AdminPriceListScreen(navController = navController)
    }
}
