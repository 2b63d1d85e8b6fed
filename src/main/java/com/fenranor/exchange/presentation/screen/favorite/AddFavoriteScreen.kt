/*
 * Shows a searchable list of rate pairs to mark as favorites, with a floating add button and a
 * login bottom sheet. State comes from FavoriteViewModel's addFavoriteUiState. A local selection
 * list is reseeded from the rows flagged isSelected whenever the data changes, edited by the rows,
 * and sent to updateIsFavoriteRatesList on the button press. Navigation events are collected once
 * and handed to AddFavoritesScreenNavigationHandler, and the sheet follows showLoginPrompt.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenranor.exchange.domain.model.FavoriteRate
import com.fenranor.exchange.presentation.component.LoginBottomSheet
import com.fenranor.exchange.presentation.component.TopSectionWithBack
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.utils.UiText
import org.koin.compose.viewmodel.koinViewModel

object AddFavoriteScreen {

    sealed interface Navigation{
        /**
         * Carries an id string along with the return to the favorite screen.
         */
        data class GoBackToFavoriteScreen(val id : String) : Navigation
    }

    /**
     * The defaults give an idle, not-loading state with null data, which the screen reads as an
     * empty list.
     */
    data class UiState(
        val isLoading : Boolean = false,
        val error : UiText = UiText.Idle,
        val data : List<FavoriteRate>? = null,
        val isUserLoggedIn: Boolean = false,      // login state
        val showLoginPrompt: Boolean = false     // prompt for not logged in
    )
}

/**
 * The pairs to choose from, checked as they are now, with a search; the add button saves the choice
 * and goes back, or shows the login prompt when signed out.
 */
@Composable
fun AddFavoritesScreen(navController: NavHostController) {
    val viewModel = koinViewModel<FavoriteViewModel>()
    val uiState by viewModel.addFavoriteUiState.collectAsState()
    val selectedRates = remember { mutableStateListOf<FavoriteRate>() }
    var query by remember { mutableStateOf("") }
    // Matches base or title ignoring case, so "us" keeps a row whose base is "USD"; an empty query
    // keeps every row.
    val items = uiState.data.orEmpty().filter { it.base.contains(query, true) || it.title.contains(query, true) }
    // Keyed on the data, so each new list drops any unsaved picks and restores the rows already
    // flagged as selected.
    LaunchedEffect(uiState.data) { selectedRates.clear(); selectedRates.addAll(uiState.data.orEmpty().filter { it.isSelected }) }
    // The Unit key starts the collector once, and it runs for as long as the screen stays
    // composed.
    LaunchedEffect(Unit) { viewModel.navigation.collect { AddFavoritesScreenNavigationHandler(navController).handleNavigation(it) } }
    Box(Modifier.fillMaxSize()) {
        // The 88dp bottom padding lets the last rows scroll out from under the floating button.
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(MainHorizontalPadding, 0.dp, MainHorizontalPadding, 88.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item { TopSectionWithBack(navController, "Add Favorites") }
            item {
                OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth(),
                    placeholder = { Text("Search") }, singleLine = true,
                    trailingIcon = { if (query.isNotEmpty()) IconButton({ query = "" }) { ClearSearchIcon() } })
            }
            // Rows are keyed by itemId rather than by position, which shifts as the search narrows
            // the list.
            items(items.size, CurrencyItemKey({ _, it -> it.itemId }, items), CurrencyItemType(items)) {
                CurrencyItemContent(items, selectedRates).invoke(this, it)
            }
        }
        // toList() hands the view model a snapshot rather than the live state list.
        FloatingActionButton({ viewModel.updateIsFavoriteRatesList(selectedRates.toList()) }, Modifier.align(Alignment.BottomEnd).padding(16.dp),
            containerColor = MaterialTheme.colorScheme.primary) { AddIcon() }
    }
    LoginBottomSheet(show = uiState.showLoginPrompt, onDismiss = { viewModel.hideLoginPromptAddScreen() })
}
