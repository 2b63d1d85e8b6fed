/*
 * Defines the favourite tab's state, events and navigation types, and the composable that draws
 * the tab. The composable reads favourites from FavoriteViewModel's uiState and matches each one
 * to a rate held by MainViewModel, so a favourite shows only when both view models supply its
 * data. The sort buttons and the login sheet's dismissal report back to FavoriteViewModel.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.FavoriteRate
import com.fenranor.exchange.presentation.component.LoginBottomSheet
import com.fenranor.exchange.presentation.screen.MainViewModel
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.utils.AppConstants
import com.fenranor.exchange.utils.UiText
import com.fenranor.exchange.utils.toBaseTarget
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.auth
import org.koin.compose.viewmodel.koinViewModel

object FavoriteScreen {
    /**
     * data stays null until a list arrives; the screen reads null as empty, so both draw the same
     * rows.
     */
    data class UiState
        (
        val isLoading: Boolean = false,
        val error: UiText = UiText.Idle,
        val data: List<FavoriteRate>? = null,
        val isUserLoggedIn: Boolean = false,
        val showLoginPrompt: Boolean = false
    )

    /**
     * The sort events carry no data; the detail events carry the favourite's id string.
     */
    sealed interface Event {
        data object DateSort : Event
        data object ResetSort : Event
        data object TypeSort : Event
        data class ShowDetails(val id: String) : Event
        data class GoToDetails(val id: String) : Event
        data class DeleteFavorite(val favorite: FavoriteRate) : Event
    }

    sealed interface Navigation {
        data class GoToDetailsScreen(val id: String) : Navigation
    }
}

/**
 * The favourite tab: the user's favourite pairs with their latest rates (market, gold or CBM, by
 * item type), the sort events, a banner and the add button; signed out, the login prompt.
 */
@Composable
fun FavoriteScreen(navController: NavHostController, createBannerAd: @Composable () -> Unit) {
    val viewModel = koinViewModel<FavoriteViewModel>()
    val main = koinViewModel<MainViewModel>()
    val uiState by viewModel.uiState.collectAsState()
    // Each CBM currency becomes a rate against MMK, with one value as both buy and sell, so CBM
    // favourites can be looked up like the other lists.
    val cbm = main.allCBMCurrencies.map { ExchangeRate(baseCurrency = it.code, targetCurrency = "MMK", buyRate = it.value, sellRate = it.value, title = it.name) }
    // Each favourite picks its list by item type name (GOLD, CBM_RATES, or else the market list)
    // and takes the rate whose toBaseTarget key equals its itemId. Favourites with no match are
    // dropped, so this list can be shorter than uiState.data, and it keeps the favourites' order.
    val items = uiState.data.orEmpty().mapNotNull { favorite ->
        when (favorite.itemType) { AppConstants.FAVORITE.GOLD.name -> main.goldRates; AppConstants.FAVORITE.CBM_RATES.name -> cbm; else -> main.exchangeRates }
            .find { toBaseTarget(it.baseCurrency, it.targetCurrency) == favorite.itemId }
    }
    // Read again on each visit (the add screen changes the favorites); signed out, the prompt
    // follows each read. Rows are keyed by index: a sort then keeps the banner's row (the middle
    // one) in one place, as its AdView can have only one parent, and the header stays on top.
    LaunchedEffect(Unit) { viewModel.observeFavoriteRatesList() }
    // Keyed on data, this check runs on first composition and again each time a new list arrives;
    // a signed-in user never raises the prompt here.
    LaunchedEffect(uiState.data) { if (Firebase.auth.currentUser == null) viewModel.showLoginPrompt() }
    Box(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.fillMaxSize()) {
            // The count, key and content type all come from the resolved items. items.size / 2 is
            // the banner's index: five items put it at index 2, two items at index 1.
            items(items.size, FavoriteItemKey({ i, _ -> i }, items),
                FavoriteItemContentType(items)) { FavoriteScreenItemContent(items, items.size / 2, createBannerAd, true, navController)(this, it) }
            item {
                Row(Modifier.padding(horizontal = MainHorizontalPadding)) {
                    // Each button sends its fixed event, and any new order must return through
                    // uiState.data, the only source of the rows.
                    listOf("Date" to FavoriteScreen.Event.DateSort, "Type" to FavoriteScreen.Event.TypeSort, "Reset" to FavoriteScreen.Event.ResetSort)
                        .forEach { (label, event) -> TextButton({ viewModel.onEvent(event) }) { Text(label) } }
                }
            }
            // With zero or one resolved item, a banner row is also added below the sort row.
            if (items.size < 2) item { BannerAdItem(createBannerAd)(this) }
        }
        // The button sits in the Box over the list, at the bottom end, 16 dp in.
        FloatingActionButton(NavigateToAddFavorites(navController), Modifier.align(Alignment.BottomEnd).padding(16.dp),
            containerColor = MaterialTheme.colorScheme.primary) { AddIcon() }
    }
    // Dismissing only clears the flag, so the next change to data raises it again while the user
    // stays signed out.
    LoginBottomSheet(show = uiState.showLoginPrompt, onDismiss = { viewModel.hideLoginPrompt() })
}
