package com.fenranor.exchange.presentation.screen.favorite

import com.fenranor.exchange.domain.model.FavoriteRate
import com.fenranor.exchange.utils.UiText

object FavoriteScreen {
    /**
     * error is never null and defaults to UiText.Idle, while data defaults to null rather than an
     * empty list.
     */
    data class UiState
        (
        val isLoading: Boolean = false,
        val error: UiText = UiText.Idle,
        val data: List<FavoriteRate>? = null,
        val isUserLoggedIn: Boolean = false,
        val showLoginPrompt: Boolean = false
    )

    sealed interface Event {
        data object AlphabeticalSort : Event
        data object ResetSort : Event
        data object LessIngredientsSort : Event
        data class ShowDetails(val id: String) : Event
        data class GoToDetails(val id: String) : Event
        // Unlike the details events, deletion carries the whole FavoriteRate, not just an id.
        data class DeleteRecipe(val favorite: FavoriteRate) : Event
    }

    sealed interface Navigation {
        data class GoToRecipeDetailsScreen(val id: String) : Navigation
    }
}
