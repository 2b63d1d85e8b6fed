/*
 * Wraps one date's group of historical rates in a full-width card with rounded corners, the
 * surface-variant colour and 10dp elevation, spaced 16dp from the list sides and 8dp from
 * neighbouring cards. Every argument passes unchanged to HistoricalRateCardContent, which draws
 * the header and rows.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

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
import androidx.navigation.NavHostController
import com.fenranor.exchange.domain.model.HistoricalRate

/**
 * As an extension on LazyItemScope it can only be called inside a lazy list item, though the body
 * never uses that scope.
 */
@Composable
fun LazyItemScope.GroupedByDateCard(
    date: String,
    base: String,
    rates: List<HistoricalRate>,
    target: String,
    navController: NavHostController
) {

    // Add the Card Composable
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        // The Card's content lambda supplies the ColumnScope that this extension needs as its
        // receiver.
        HistoricalRateCardContent(date, base, rates, target, navController)
    }
}
