/*
 * Draws one date's group of historical rates as a full-width, flat, rounded card. The header and
 * rows come from RateCardContent, and each row click is passed back up through onCardClick.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding

@Composable
fun LazyItemScope.DateGroup(
    date: String,
    base: String?,
    rates: List<HistoricalRate>,
    onCardClick: (HistoricalRate) -> Unit
) {
            // The horizontal inset comes from the shared MainHorizontalPadding value. The 8.dp of
            // vertical padding on each side puts 16.dp between two cards stacked with no other
            // spacing. With zero elevation, only the surfaceVariant container colour sets the card
            // apart from its background.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = MainHorizontalPadding,
                        vertical = 8.dp
                    ),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 0.dp
                )
            ) {
                // Card's content lambda runs in a ColumnScope, which is what allows this
                // ColumnScope extension to be called here. The clicked HistoricalRate is forwarded
                // unchanged, and a null base is passed through as is.
                RateCardContent(
                    date = date,
                    base = base,
                    rates = rates,
                    onCardClick = {
                        onCardClick(it)
                    }
                )
            }
}
