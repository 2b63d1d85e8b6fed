/*
 * Renders the currency converter screen. It reads rate status and the chosen currencies from a
 * Koin-provided ConverterViewModel, keeps the typed amount locally, and sends user actions back to
 * the model as ConverterUiEvent values. Each edit to the amount updates both the raw text and its
 * parsed number, and only the number reaches the body. Tapping a currency records which side was
 * tapped and opens the picker; confirming or dismissing the picker clears that state.
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.fenranor.exchange.domain.model.CurrencyType
import com.fenranor.exchange.presentation.component.CurrencyPickerDialog
import com.fenranor.exchange.presentation.component.HomeBody
import com.fenranor.exchange.presentation.component.HomeHeader
import com.fenranor.exchange.utils.AnalyticsHelper
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ConvertScreen(
    onNavigate: (String) -> Unit
) {
    val model: ConverterViewModel = koinViewModel()
    val rateMarketStatus by model.rateMarketStatus
    val allMarketCurrencies = model.allMarketCurrencies
    val sourceMarketCurrency by model.sourceMarketCurrency
    val targetMarketCurrency by model.targetMarketCurrency
    // The raw text is kept as the user typed it so the header can show it unchanged;
    // rememberSaveable keeps it across recreation.
    var amount by rememberSaveable { mutableStateOf("") }
    // Parsed value of amount, kept in step with it by onAmountChanged. Empty text (or a lone dot) maps
    // to 0.0; commas are thousands separators.
    var amountChange by rememberSaveable { mutableStateOf(0.0) }
    // The picker state uses plain remember, so unlike the amount fields it resets when the
    // activity is recreated.
    var selectedCurrencyType by remember { mutableStateOf<CurrencyType>(CurrencyType.None) }
    var dialogOpened by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val requester = remember { FocusRequester() }

    // Keyed on Unit, so the view is logged once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.logScreenView("ConvertScreen")
    }

    // All three conditions must hold, so the dialog stays hidden while the currency list is empty,
    // even with dialogOpened set.
    if (dialogOpened && selectedCurrencyType != CurrencyType.None && allMarketCurrencies.isNotEmpty()) {
        CurrencyPickerDialog(
            currencies = allMarketCurrencies,
            currencyType = selectedCurrencyType,
            onConfirmClick = {
                when (selectedCurrencyType) {
                    is CurrencyType.Source -> {
                        // The picked currency's name is sent as the code to save.
                        model.sendEvent(ConverterUiEvent.SaveSourceCurrencyCode(it.name))
                    }
                    is CurrencyType.Target -> {
                        model.sendEvent(ConverterUiEvent.SaveTargetCurrencyCode(it.name))
                    }
                    else -> {}
                }
                selectedCurrencyType = CurrencyType.None
                dialogOpened = false
            },
            onDismiss = {
                selectedCurrencyType = CurrencyType.None
                dialogOpened = false
            }
        )
    }

    // Screen Layout
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .focusRequester(requester)
            .pointerInput(Unit) {
                // Tapping any area not consumed by a child hides the keyboard and clears focus
                // from the text field.
                detectTapGestures(onTap = {
                    // hide keyboard and release focus
                    keyboardController?.hide()
                    requester.freeFocus()
                })
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
       // Typing "1,250.5" stores that text and sets amountChange to 1250.5, while "abc" sets it to
       // 0.0.
       HomeHeader(
           rateMarketStatus = rateMarketStatus,
           refreshRate = { model.sendEvent(ConverterUiEvent.RefreshRates) },
           sourceMarketCurrency = sourceMarketCurrency,
           targetMarketCurrency = targetMarketCurrency,
           switched = { model.sendEvent(ConverterUiEvent.SwitchCurrencies) },
           amount = amount,
           onAmountChanged = {
               amount = it
               amountChange = it.replace(",", "").toDoubleOrNull() ?: 0.0
           },
           onCurrencyClicked = {
               selectedCurrencyType = it
               dialogOpened = true
           }
        )

        // The body gets the parsed amount, so it recomposes whenever amountChange or either
        // currency changes.
        HomeBody(sourceMarketCurrency, targetMarketCurrency, amountChange)
    }

}
