/*
 * Offers two ways to draw a flat, rounded card of historical rates inside a lazy list.
 * RateCardItem is a callable object usable as an item body and passes a CardContent instance as
 * the card content. RateCard is a LazyItemScope extension that builds the same card inline and
 * hands groupIndex on to RateCardContent. Both use the same styling: full width,
 * MainHorizontalPadding horizontally, 8 dp vertically, 10 dp corners, a surfaceVariant fill and
 * zero elevation. This outer spacing adds to CardContent's own 12 dp inner padding.
 */
package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding

class RateCardItem(
    val date: String,
    val base: String,
    val rates: List<HistoricalRate>,
    val onCardClick: (HistoricalRate) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope
    ) {
        val cardModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MainHorizontalPadding, vertical = 8.dp)
        val cardElevation =
            CardDefaults.cardElevation(
                defaultElevation = 0.dp
            )
        val cardShape = RoundedCornerShape(10.dp)
        val cardColors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
        // A Kotlin function type with a receiver and the same type with that receiver as the first
        // parameter can be used in place of each other. That is why a CardContent instance fits
        // the Card content slot, which expects ColumnScope.() -> Unit.
        Card(
            modifier = cardModifier,
            shape = cardShape,
            colors = cardColors,
            elevation = cardElevation,
            content = CardContent(
                date = date,
                base = base,
                rates = rates,
                onCardClick = onCardClick
            )
        )
    }
}

@Composable
fun LazyItemScope.RateCard(
    date: String,
    groupIndex: Int,
    base: String,
    rates: List<HistoricalRate>,
    onCardClick: (HistoricalRate) -> Unit
) {
    // Zero elevation keeps the card flat, so only the surfaceVariant fill sets it apart. The
    // horizontal padding uses MainHorizontalPadding so its edges match other views using that
    // value.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = MainHorizontalPadding,
                vertical = 8.dp
            ),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // Only this path passes groupIndex; RateCardItem has no such value to pass.
        RateCardContent(date, groupIndex, base, rates, onCardClick)
    }
}
