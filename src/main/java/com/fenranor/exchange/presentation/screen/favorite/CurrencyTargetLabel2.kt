package com.fenranor.exchange.presentation.screen.favorite

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fenranor.exchange.domain.model.ExchangeRate

/**
     * TargetCurrency Label
     */
    internal class CurrencyTargetLabel2(private val currency: ExchangeRate) : @Composable (ColumnScope) -> Unit {
        /**
         * Shows the target currency on one line and cuts off long text. Padding and style match
         * CurrencyTargetLabel.
         */
        @Composable
        override operator fun invoke(cardScope: ColumnScope) = with(cardScope) {
            Text(
                text = currency.targetCurrency,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp),
                fontWeight = FontWeight.Normal,
                softWrap = false,
                maxLines = 1,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
