/*
 * Draws the top panel of the converter screen. A status line is coloured by how fresh the rates
 * are and offers a refresh button only when they are stale. Below it, CurrencyInputs places the
 * source and target currencies with a switch, and AmountInput shows the amount. All state comes in
 * as parameters, and every action goes out through the callbacks, so the header holds no state of
 * its own.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.domain.model.CurrencyType
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.RateStatus
import com.fenranor.exchange.domain.util.RequestState
import com.fenranor.exchange.presentation.ui.theme.freshColor
import com.fenranor.exchange.presentation.ui.theme.staleColor
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.refresh_ic
import org.jetbrains.compose.resources.painterResource

/**
 * Singleton object holding memoized composable lambdas for reuse within [HomeHeader].
 */
object HomeHeaderIcons {
    /**
     * Lambda that renders the 24dp refresh icon tinted with [staleColor].
     */
    internal val refreshIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.refresh_ic),
            contentDescription = "Refresh Icon",
            modifier = Modifier.size(24.dp),
            tint = staleColor
        )
    }
}

/**
 * The converter's head: the rates' freshness (stale rates offer a refresh), the two currencies with
 * the switch between them, and the amount.
 */
@Composable
fun HomeHeader(
    rateMarketStatus: RateStatus,
    refreshRate: () -> Unit,
    sourceMarketCurrency: RequestState<ExchangeRate>,
    targetMarketCurrency: RequestState<ExchangeRate>,
    switched: () -> Unit,
    amount: String,
    onAmountChanged: (String) -> Unit,
    onCurrencyClicked: (CurrencyType) -> Unit,
) {
    // The background is applied before statusBarsPadding, so the container colour extends under
    // the status bar. Only the bottom corners are rounded, which makes the panel look attached to
    // the top edge.
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp))
            .statusBarsPadding().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The status title takes the leftover width, which keeps the refresh button, when
            // present, at the right edge.
            Text(
                text = rateMarketStatus.title,
                modifier = Modifier.weight(1f),
                color = when (rateMarketStatus) {
                    RateStatus.Fresh -> freshColor
                    RateStatus.Stale -> staleColor
                    else -> Color.White
                }
            )
            // Refreshing is offered only for stale rates. Fresh or any other status hides the
            // button.
            if (rateMarketStatus == RateStatus.Stale) {
                IconButton(onClick = refreshRate, content = HomeHeaderIcons.refreshIcon)
            }
        }
        // The currency selector is placed above the amount field, and both follow the status row.
        CurrencyInputs(sourceMarketCurrency, targetMarketCurrency, switched, onCurrencyClicked)
        AmountInput(amount, onAmountChanged)
    }
}
