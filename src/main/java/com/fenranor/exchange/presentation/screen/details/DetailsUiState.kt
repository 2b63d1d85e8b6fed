/*
 * Login flags for the details screen; both default to false.
 */
package com.fenranor.exchange.presentation.screen.details

data class DetailsUiState(
    val isUserLoggedIn: Boolean = false,
    val showLoginPrompt: Boolean = false
)
