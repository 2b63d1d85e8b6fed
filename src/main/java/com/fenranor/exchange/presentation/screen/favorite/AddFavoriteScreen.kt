package com.fenranor.exchange.presentation.screen.favorite

import com.fenranor.exchange.domain.model.FavoriteRate
import com.fenranor.exchange.utils.UiText

object AddFavoriteScreen {

    sealed interface Navigation{
        data class GoBackToFavoriteScreen(val id : String) : Navigation
    }

    /**
     * Defaults: not loading, error UiText.Idle, and data null, which differs from an empty list.
     */
    data class UiState(
        val isLoading : Boolean = false,
        val error : UiText = UiText.Idle,
        val data : List<FavoriteRate>? = null,
        val isUserLoggedIn: Boolean = false,      // login state
        val showLoginPrompt: Boolean = false     // prompt for not logged in
    )
}
