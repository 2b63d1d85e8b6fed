/*
 * Fills a favorite card with one currency row between two 8dp spacers; tapping the row opens the
 * historical details for that pair through NavigateToHistoricalDetails.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.presentation.component.CurrencyItem
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding

/**
 * FavoriteRate Card Content
 */
internal class FavoriteRateCardContent(
    private val item : ExchangeRate,
    private val navController: NavHostController
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(cardScope: ColumnScope) {
        Spacer(modifier = Modifier.size(8.dp))
        // The third argument is the item's own hash code; the click handler keeps the controller
        // and item and navigates only when invoked, not during composition.
        CurrencyItem(
            item,
            Modifier.padding(horizontal = MainHorizontalPadding),
            item.hashCode(),
            NavigateToHistoricalDetails(navController, item)
        )
        Spacer(modifier = Modifier.size(8.dp))
    }
}
