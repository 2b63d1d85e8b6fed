/*
 * Hands a gold rate to CreateViewModel.addGoldRates under a key built from the pair, passing the
 * historical rate on unchanged.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import com.fenranor.exchange.domain.model.HistoricalRate
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.submitGoldRate(
    viewModel: CreateViewModel,
    base: String?,
    target: String?,
    historicalRate: HistoricalRate
) {
    // The key joins base and target with an underscore, e.g. "USD_MMK".
    viewModel.addGoldRates(
        baseTargetCurrency = "${base}_$target",
        historicalRate = historicalRate
    )

}
