/*
 * Lays out one date group of historical rates as a vertical column: a date header, an optional
 * OneLakh item, column labels, then one row per rate, with 8 dp gaps between rows. Both the
 * OneLakh item and each row pass the tapped HistoricalRate to onCardClick.
 */
package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenranor.exchange.domain.model.HistoricalRate

@Composable
fun RateCardContent(
    date: String,
    groupIndex: Int,
    base: String,
    rates: List<HistoricalRate>,
    onCardClick: (HistoricalRate) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderDate(text = date)
        // OneLakh appears only in the first group and only when base is exactly "THB", and only if
        // the first rate's buyRate is not NaN; rates.first() throws on an empty list, so this
        // group must hold at least one rate.
        if (groupIndex == 0 && base == "THB") {
            if (!rates.first().buyRate.isNaN()) {
                OneLakh(base = base, rate = rates.first(), onCardClick = onCardClick)
            }
        }
        HeaderLabels(base = base)
        Spacer(modifier = Modifier.height(8.dp))
        rates.forEach { rate ->
            HistoricalRateRow(rate = rate, onCardClick)
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
