/*
 * Shows one market rate as a CurrencyItem. A tap logs a "Market Rates" click with the base
 * currency, then navigates to the HistoricalRateDetails route plus "/base/target".
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.presentation.component.CurrencyItem
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.utils.AnalyticsHelper

@Composable
internal fun RateItem(
    rate: ExchangeRate,
    onNavigate: (String) -> Unit,
) {

        // index comes from the rate's hashCode, not its list position, so two equal rates get the
        // same index.
        CurrencyItem(
            rate = rate,
            modifier = Modifier.padding(horizontal = MainHorizontalPadding),
            index = rate.hashCode(),
            onItemSelect = {
                AnalyticsHelper.logButtonClick("Market Rates", mapOf("item_name" to rate.baseCurrency))

                onNavigate(AppScreen.HistoricalRateDetails.route + "/${rate.baseCurrency}/${rate.targetCurrency}")
            },
        )
}
