/*
 * Passes a historical rate to the create view model under a currency-pair key.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import com.fenranor.exchange.domain.model.HistoricalRate

internal fun addExchangeRate(
    createViewModel: CreateViewModel,
    base: String?,
    target: String?,
    historicalRate: HistoricalRate
) {
    // For example, USD and EUR give USD_EUR, and a null side appears as null.
    createViewModel.addExchangeRates("${base}_${target}", historicalRate)
}
