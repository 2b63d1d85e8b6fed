/*
 * Shows gold rates as horizontally scrolling cards. While loading, three boxes with the card's
 * padding, corners and size stand in; otherwise each rate becomes a card whose icon and gradient
 * depend on its baseCurrency, showing its title and formatted buy and sell rates and passing taps
 * to onItemClicked.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.ic_gold
import altevia.composeapp.generated.resources.ic_gold_award
import altevia.composeapp.generated.resources.ic_gold_medal
import com.fenranor.exchange.common.formatNumber
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.presentation.ui.theme.BlueEnd
import com.fenranor.exchange.presentation.ui.theme.BlueStart
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.presentation.ui.theme.OrangeEnd
import com.fenranor.exchange.presentation.ui.theme.OrangeStart
import com.fenranor.exchange.presentation.ui.theme.PurpleEnd
import com.fenranor.exchange.presentation.ui.theme.PurpleStart
import org.jetbrains.compose.resources.painterResource

// The gold rates as a row of gradient cards; while loading, card-sized boxes shimmer instead.
@Composable
fun CardsSection(isGoldRateLoading: Boolean, goldRates: List<ExchangeRate>, onItemClicked: (ExchangeRate) -> Unit) {
  // One LazyRow holds either the placeholders or the cards, never both, because the flag picks a
  // single items call.
  LazyRow {
    // The count of three is fixed, and goldRates is not read at all while loading.
    if (isGoldRateLoading) items(3) {
      // Card-sized box that shimmers while the flag is set.
      Box(
        modifier = Modifier.padding(start = MainHorizontalPadding, top = 0.dp, end = MainHorizontalPadding, bottom = 12.dp).clip(RoundedCornerShape(25.dp)).width(250.dp).height(160.dp).shimmer(isGoldRateLoading)
      )
    } else items(goldRates) { rate ->
      val (icon, brush) = when (rate.baseCurrency) {
        "WORLD-GOLD" -> Res.drawable.ic_gold_medal to getGradient(OrangeStart, OrangeEnd)
        "MM-GOLD-15PY" -> Res.drawable.ic_gold_award to getGradient(PurpleStart, PurpleEnd)
        else -> Res.drawable.ic_gold to getGradient(BlueStart, BlueEnd)
      }
      // Exact baseCurrency matches choose the look: WORLD-GOLD orange with a medal, MM-GOLD-15PY
      // purple with an award, anything else blue with the plain gold icon. Clipping before
      // background and clickable keeps the gradient and the press ripple inside the 25dp corners;
      // the last 16dp padding only insets the content.
      Column(
        modifier = Modifier.padding(start = MainHorizontalPadding, top = 0.dp, end = MainHorizontalPadding, bottom = 12.dp).clip(RoundedCornerShape(25.dp)).width(250.dp).height(160.dp)
          .background(brush).clickable { onItemClicked(rate) }.padding(16.dp)
      ) {
        Row {
          // An empty title falls back to the baseCurrency code, and the weight gives the text
          // whatever width the 36dp icon leaves.
          Text(rate.title.ifEmpty { rate.baseCurrency }, Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.Bold)
          Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(36.dp))
        }
        // The weighted Spacer pushes both rate lines to the bottom of the fixed 160dp card.
        Spacer(Modifier.weight(1f))
        Text("Buy  ${formatNumber(rate.buyRate)}", color = Color.White, style = MaterialTheme.typography.titleMedium)
        Text("Sell  ${formatNumber(rate.sellRate)}", color = Color.White, style = MaterialTheme.typography.titleMedium)
      }
    }
  }
}
