/*
 * Handles a tap on a favorite rate by first logging an analytics click tagged with its base
 * currency, then opening historical details for its pair.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.navigation.NavHostController

import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.utils.AnalyticsHelper

/**
 * OnClick log the click and navigate to HistoricalRateDetails Screen
 */
internal class FavoriteRateClick(
    private val item : ExchangeRate,
    private val navController: NavHostController
) : () -> Unit {
    override operator fun invoke() {
        AnalyticsHelper.logButtonClick("Market Rates, FavoriteScreen", mapOf("item_name" to item.baseCurrency))
        // For base "USD" and target "EUR" the destination is the route followed by "/USD/EUR".
        navController.navigate(
            AppScreen.HistoricalRateDetails.route +
                    "/${item.baseCurrency}" +
                    "/${item.targetCurrency}"
        )
    }
}
