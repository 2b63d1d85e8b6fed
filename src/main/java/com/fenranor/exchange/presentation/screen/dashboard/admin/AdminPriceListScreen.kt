/*
 * Builds the admin dashboard as one scrolling lazy list: a back header, the title, the gold cards,
 * one row per exchange rate, and a button to the push form, with spacers between sections. A tap
 * on a card or row turns that rate's base and target into a route path and hands it to
 * navController. The fixed pieces are top-level item lambdas, so every recomposition passes the
 * same instances.
 */
package com.fenranor.exchange.presentation.screen.dashboard.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenranor.exchange.presentation.component.CardsSection
import com.fenranor.exchange.presentation.component.CurrencyItem
import com.fenranor.exchange.presentation.component.RoundedButton
import com.fenranor.exchange.presentation.component.SectionTitle
import com.fenranor.exchange.presentation.component.TopSectionWithBack
import com.fenranor.exchange.presentation.screen.MainViewModel
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import org.koin.compose.viewmodel.koinViewModel

/**
 * The admin's start: the gold and market pairs of MainViewModel, each opening its history to add or
 * update rates, and the push notification form.
 */
@Composable
fun AdminPriceListScreen(navController: NavHostController) {
    // Resolved for the current ViewModelStoreOwner, so recompositions of this screen get the same
    // MainViewModel.
    val viewModel = koinViewModel<MainViewModel>()
    // Collected as state, so a change in the gold loading flag recomposes the screen and reaches
    // CardsSection.
    val isGoldRateLoading by viewModel.isGoldRateLoading.collectAsState()
    // The background comes before the inset padding, so the colour fills behind the system bars
    // while the items stay inside the safe area.
    LazyColumn(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).windowInsetsPadding(WindowInsets.safeDrawing)) {
        item { TopSectionWithBack(navController, "Admin") }
        item(content = dashboardTitle)
        item {
            CardsSection(isGoldRateLoading, viewModel.goldRates) {
                // Builds route/base/target from the tapped gold rate, e.g. USD and MMK give the
                // gold details route followed by /USD/MMK.
                navController.navigate("${AppScreen.AdminHistoricalGoldDetails.route}/${it.baseCurrency}/${it.targetCurrency}")
            }
        }
        item(content = goldRatesSpacer)
        // No key is given, so rows are keyed by position; the index also goes on to CurrencyItem.
        itemsIndexed(viewModel.exchangeRates) { index, rate ->
            CurrencyItem(rate, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), index) {
                // Same path shape as the gold cards, but under the exchange rate history route.
                navController.navigate("${AppScreen.AdminHistoricalRateDetails.route}/${rate.baseCurrency}/${rate.targetCurrency}")
            }
        }
        item(content = exchangeRatesSpacer)
        item {
            RoundedButton(Modifier.padding(horizontal = 16.dp), text = "Push Notification") {
                navController.navigate(AppScreen.PushNotificationFormScreen.route)
            }
        }
        // Leaves 32 dp after the button, twice the 16 dp gaps between the sections above.
        item(content = bottomSpacer)
    }
}

/**
 * A 16 dp spacer used as a list item; exchangeRatesSpacer is a separate identical value, so
 * resizing one leaves the other unchanged.
 */
internal val goldRatesSpacer: @Composable LazyItemScope.() -> Unit =
    {
        Spacer(
            modifier = Modifier.size(16.dp)
        )
    }

internal val exchangeRatesSpacer: @Composable LazyItemScope.() -> Unit =
    {
        Spacer(
            modifier = Modifier.size(16.dp)
        )
    }

/**
 * Bottom padding is 8 dp, half the other sides, so the title sits closer to the item below it.
 */
internal val dashboardTitle: @Composable LazyItemScope.() -> Unit =
    {
        SectionTitle(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
            title = "Admin Dashboard"
        )
    }

internal val bottomSpacer: @Composable LazyItemScope.() -> Unit =
    {
        Spacer(
            modifier = Modifier.size(32.dp)
        )
    }
