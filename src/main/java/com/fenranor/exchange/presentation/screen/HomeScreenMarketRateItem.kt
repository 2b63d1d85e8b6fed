package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.presentation.component.CurrencyItem
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.utils.AnalyticsHelper

/**
 * One market rate row. A click logs the base currency, then opens its history route with base and
 * target as path segments.
 */
internal class HomeScreenMarketRateItem(
    private val rate: ExchangeRate,
    private val onNavigate: (String) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Inputs unchanged since the last composition: skip this group
        if (p3 and 0x51 == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }

        CurrencyItem(
            rate = rate,
            modifier = Modifier.padding(horizontal = MainHorizontalPadding),
            index = rate.hashCode(),
            onItemSelect = {
                AnalyticsHelper.logButtonClick("Market Rates", mapOf("item_name" to rate.baseCurrency))

                onNavigate(AppScreen.HistoricalRateDetails.route + "/${rate.baseCurrency}/${rate.targetCurrency}")
            },
            composer = p2,
            changed = 56
        )
    }
}
