package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.presentation.component.CardsSection
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.utils.AnalyticsHelper

/**
 * Lazy list item for the gold rate cards. goldRates is a plain list, so new data needs a new
 * instance.
 */
internal class HomeScreenGoldRatesItem(
    private val goldRates: List<ExchangeRate>,
    private val onNavigate: (String) -> Unit,
    private val isGoldRateLoading: State<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Inputs unchanged since the last composition: skip this group
        if (p3 and 0x51 == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }

        // Reading isGoldRateLoading.value here makes a loading change recompose the section.
        CardsSection(
            isGoldRateLoading = isGoldRateLoading.value,
            goldRates = goldRates,
            onItemClicked = { goldRate ->

                AnalyticsHelper.logButtonClick("Gold", mapOf("item_name" to goldRate.baseCurrency))

                onNavigate(AppScreen.HistoricalGoldDetails.route + "/${goldRate.baseCurrency}/${goldRate.targetCurrency}")
            },
            composer = p2,
            changed = 64, 0
        )
    }
}
