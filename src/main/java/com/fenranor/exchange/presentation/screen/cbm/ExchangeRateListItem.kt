/*
 * Draws one exchange-rate row of a lazy list, followed by a fixed vertical gap.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse

@Composable
fun LazyItemScope.ExchangeRateListItem(items: List<CurrencyApiItemResponse>, index: Int) {
    // The index must lie within items, or the lookup throws before anything is drawn.
    ExchangeRateItem(items[index])
    // Each row, the last one included, is followed by 8dp of space.
    Spacer(Modifier.height(8.dp))
}
