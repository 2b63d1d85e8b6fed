/*
 * Draws the gold-rate cards through CardsSection, passing on the loading flag and the list. A card
 * click becomes an analytics event followed by navigation to that pair's historical gold details.
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.runtime.Composable
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.presentation.component.CardsSection
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.utils.AnalyticsHelper

@Composable
internal fun GoldRateSection(
    goldRates: List<ExchangeRate>,
    onNavigate: (String) -> Unit,
    isGoldRateLoading: Boolean,
) {

        CardsSection(
            isGoldRateLoading = isGoldRateLoading,
            goldRates = goldRates,
            onItemClicked = { goldRate ->

                AnalyticsHelper.logButtonClick("Gold", mapOf("item_name" to goldRate.baseCurrency))

                onNavigate(AppScreen.HistoricalGoldDetails.route + "/${goldRate.baseCurrency}/${goldRate.targetCurrency}")
            },
        )
}
