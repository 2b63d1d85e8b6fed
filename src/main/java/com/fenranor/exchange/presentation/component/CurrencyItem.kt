/*
 * Row widgets for currency lists. CurrencyRow supplies the common rounded, clickable row with
 * flag, bold code and one-line title, plus a trailing RowScope slot. The two CurrencyItem
 * overloads fill that slot with buy/sell figures or with a checkbox. CurrencyItemCompact is a
 * separate fixed-width card showing a code and its value. The rate row and the compact card are
 * wrapped in key(...) so Compose groups their state by the given index or state string.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.common.formatNumber2Decimal
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.utils.getCurrencyFlag
import com.fenranor.exchange.utils.getCurrencyName
import org.jetbrains.compose.resources.painterResource

/**
 * clip comes before background and clickable, so the fill and the tap ripple both stay inside the
 * 16dp rounded corners. padding comes last, so it insets the content only.
 */
@Composable
private fun CurrencyRow(modifier: Modifier, title: String, code: String, flag: Painter, onClick: () -> Unit, end: @Composable RowScope.() -> Unit) =
    Row(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(flag, contentDescription = code, modifier = Modifier.size(32.dp).clip(CircleShape))
        // The text column takes the leftover width, which pushes the end slot to the right edge.
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(code, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // The title is limited to one line, so a long name cannot change the row height.
            Text(title, style = MaterialTheme.typography.bodySmall, maxLines = 1)
        }
        end()
    }

@Composable
private fun RateText(label: String, value: Double) = Column(Modifier.padding(start = 12.dp), horizontalAlignment = Alignment.End) {
    Text(label, style = MaterialTheme.typography.labelSmall)
    Text(formatNumber2Decimal(value), fontWeight = FontWeight.Bold)
}

/** A market rate row: flag, code and name, buy and sell; index keys the row in the composition. */
@Composable
fun CurrencyItem(rate: ExchangeRate, modifier: Modifier = Modifier, index: Int, onItemSelect: () -> Unit) = key(index) {
    // An empty title falls back to the name looked up from the base code.
    CurrencyRow(modifier, rate.title.ifEmpty { getCurrencyName(rate.baseCurrency) }, rate.baseCurrency,
        painterResource(getCurrencyFlag(rate.baseCurrency)), onItemSelect) {
        RateText("Buy", rate.buyRate)
        RateText("Sell", rate.sellRate)
    }
}

/** A pickable currency row with a check box. */
@Composable
fun CurrencyItem(title: String, code: String, flag: Painter, isChecked: Boolean, onClick: () -> Unit) =
    CurrencyRow(Modifier, title, code, flag, onClick) { Checkbox(checked = isChecked, onCheckedChange = { onClick() }) }

/** A small CBM card: flag, code and the reference value; state keys the card in the composition. */
@Composable
fun CurrencyItemCompact(item: () -> CurrencyApiItemResponse, state: () -> String, onItemSelected: () -> Unit) = key(state()) {
    val currency = item()
    Card(onClick = onItemSelected, modifier = Modifier.width(120.dp), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(12.dp)) {
            Image(painterResource(getCurrencyFlag(currency.code)), contentDescription = currency.code, modifier = Modifier.size(28.dp).clip(CircleShape))
            Text(currency.code, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
            // Shows the item's value, formatted by formatNumber2Decimal.
            Text(formatNumber2Decimal(currency.value), style = MaterialTheme.typography.bodySmall)
        }
    }
}
