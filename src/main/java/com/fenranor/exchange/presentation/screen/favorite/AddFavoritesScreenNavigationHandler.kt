package com.fenranor.exchange.presentation.screen.favorite

import androidx.navigation.NavHostController

// --- Navigation Handler for AddFavoritesScreen ---
/**
 * Handles navigation events for the AddFavoritesScreen.
 */
internal class AddFavoritesScreenNavigationHandler(
    private val navController: NavHostController,
) {
    /**
     * Handles navigation actions like going back to the favorite screen.
     *
     * @param navigation The [AddFavoriteScreen.Navigation] event to handle.
     */
    suspend fun handleNavigation(navigation: AddFavoriteScreen.Navigation) {
        // Only the one back action exists. popBackStack removes the top entry, so this reaches the
        // favorite screen only if that screen sits directly beneath.
        when (navigation) {
            is AddFavoriteScreen.Navigation.GoBackToFavoriteScreen -> {
                // Pop the current screen (AddFavoriteScreen) from the back stack.
                navController.popBackStack()
            }
        }
    }
}
