/*
 * Opens historical details for a pair by appending base then target currency as path segments,
 * e.g. "GBP" and "JPY" give route + "/GBP/JPY"; unlike FavoriteRateClick, logs nothing.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.navigation.NavHostController

import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.presentation.ui.navigation.AppScreen

/**
 * Navigate to HistoricalRateDetails Screen
 */
internal class NavigateToHistoricalDetails(
    private val navController: NavHostController,
    private val item: ExchangeRate
) : () -> Unit {
    override operator fun invoke() {
        navController.navigate(
            AppScreen.HistoricalRateDetails.route +
                    "/${item.baseCurrency}" +
                    "/${item.targetCurrency}"
        )
    }
}
