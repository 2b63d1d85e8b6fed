/*
 * Renders the code field of one exchange-rate item as medium-weight text in the theme's body
 * style.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse

/**
 * Declared on ColumnScope, so it can only be called inside a Column, though the text uses no scope
 * modifiers.
 */
@Composable
fun ColumnScope.ExchangeRateCode(exchangeRate: CurrencyApiItemResponse) {

    Text(
        text = exchangeRate.code,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.bodyMedium
    )
}
