/*
 * Builds a card's body: a header made from the date and base, then one HistoricalGoldRateItem per
 * rate, each given base, target and navController.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenranor.exchange.domain.model.HistoricalRate

@Composable
fun ColumnScope.HistoricalRateCardContent(
    date: String,
    base: String,
    rates: List<HistoricalRate>,
    target: String,
    navController: NavHostController
) {
    // The 12dp padding keeps the content inset from the card's edges.
    Column(modifier = Modifier
        .padding(12.dp)
        .fillMaxWidth()) {
        // --- Header Row ---
        HistoricalRateHeader(date, base)
        // Separates the header from the first rate row.
        Spacer(modifier = Modifier.height(8.dp))
        // --- History Rows (No Scroll) ---
        rates.forEach { rateItem ->
            HistoricalGoldRateItem(rateItem, base, target, navController)
            // This spacer follows every row, the last one included, so an empty rates list leaves
            // only the header and one spacer.
            Spacer(modifier = Modifier.height(8.dp))
        }

    }

}
