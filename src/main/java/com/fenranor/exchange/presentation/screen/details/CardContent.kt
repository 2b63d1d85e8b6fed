/*
 * Renders the body of a historical-rate card as a callable object: a header with the date and
 * base, then one HistoricalRateRow per rate. Because it implements @Composable (ColumnScope) ->
 * Unit, an instance can be passed straight to a Card as its content, which is how RateCardItem
 * uses it. The ColumnScope it receives goes unused, since it lays out its own Column.
 */
package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenranor.exchange.domain.model.HistoricalRate

class CardContent(
    val date: String,
    val base: String,
    val rates: List<HistoricalRate>,
    val onCardClick: (HistoricalRate) -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        cardScope: ColumnScope
    ) {
        // The 12 dp here is inner padding. The card's outer padding is set in RateCardItem.
        Column(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderLabels(
                text = date,
                subtitle = base
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Every row is followed by an 8 dp spacer, including the last, so the card ends with a
            // gap. An empty rates list leaves just the header and one spacer.
            rates.forEach { item ->
                HistoricalRateRow(
                    rate = item,
                    base = base,
                    onCardClick = onCardClick
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
