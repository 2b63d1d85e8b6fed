/*
 * Lists the converter screen's actions; two of them carry a currency code string.
 */
package com.fenranor.exchange.presentation.screen

/**
 * Sealed, so a when over every subtype needs no else branch.
 */
sealed class ConverterUiEvent {

    data object SwitchCurrencies : ConverterUiEvent()

    data object RefreshRates : ConverterUiEvent()

    data class SaveSourceCurrencyCode(val code: String) : ConverterUiEvent()

    data class SaveTargetCurrencyCode(val code: String) : ConverterUiEvent()
}
