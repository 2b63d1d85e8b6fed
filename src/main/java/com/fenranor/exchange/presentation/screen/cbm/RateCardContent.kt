/*
 * Lays out a dated rate group inside a padded, full-width column: first a header built from date
 * and base, then one HistoricalRateRow for each rate, with an 8.dp spacer after each part.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.domain.model.HistoricalRate

@Composable
fun ColumnScope.RateCardContent(
    date: String,
    base: String?,
    rates: List<HistoricalRate>,
    onCardClick: (HistoricalRate) -> Unit
) {
            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RateGroupHeader(date, base)

                Spacer(modifier = Modifier.height(8.dp))

                // Rows keep the order of the list, and an empty list leaves only the header and
                // its spacer. Every row gets a trailing spacer, so the last row ends with 8.dp
                // plus the column's 12.dp padding, 20.dp in all, before the edge.
                rates.forEach { rate ->
                    HistoricalRateRow(
                        rate = rate,
                        onCardClick = onCardClick,
                    )

                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
}
