/*
 * Builds the from/to currency selector in the converter header. CurrencyInputs places two
 * CurrencyView halves around a switch button. Each half takes a RequestState, and only once it
 * holds a loaded ExchangeRate does it show the flag and code and accept taps. A tap passes the
 * rate back up, where it is wrapped as a Source or Target CurrencyType for onCurrencyTypeSelect.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.domain.model.CurrencyType
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.util.RequestState
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.switch_ic
import org.jetbrains.compose.resources.painterResource

/**
 * Singleton object containing memoized composable lambdas for reuse in [CurrencyInputs].
 *
 * Each property renders a small UI fragment (icon or text) and is reused
 * across parent recompositions.
 */
internal object CurrencyInputsContents {
    /**
     * Memoized lambda that renders a switch-currency icon.
     *
     * Displays the [Res.drawable.switch_ic] icon with a white tint.
     */
    internal val switchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.switch_ic),
            contentDescription = "Switch Icon",
            tint = Color.White
        )
    }

    /**
     * Memoized lambda that renders the flag and code of the base currency of [ExchangeRate].
     */
    internal val baseCurrencyLabel: @Composable (ExchangeRate) -> Unit = { data ->
        Icon(
            painter = painterResource(CurrencyCode.valueOf(data.baseCurrency).flag),
            contentDescription = "County Flag",
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = CurrencyCode.valueOf(data.baseCurrency).name,
            color = Color.White,
            fontSize = MaterialTheme.typography.titleLarge.fontSize,
            fontWeight = FontWeight.Bold
        )
    }
}

/** From and To, each opening the currency picker for its side, with the switch between them. */
@Composable
fun CurrencyInputs(
    source: RequestState<ExchangeRate>,
    target: RequestState<ExchangeRate>,
    onSwitchClick: () -> Unit,
    onCurrencyTypeSelect: (CurrencyType) -> Unit,
) {
    // Bottom alignment lines the switch button up with the two currency boxes rather than with the
    // small labels above them.
    Row(verticalAlignment = Alignment.Bottom) {
        // The loaded rate's baseCurrency must exactly match a CurrencyCode entry name. Otherwise,
        // valueOf throws IllegalArgumentException during the tap.
        CurrencyView("from", source) { onCurrencyTypeSelect(CurrencyType.Source(CurrencyCode.valueOf(it.baseCurrency))) }
        // The switch only calls onSwitchClick. Swapping the two states is left to the caller.
        IconButton(onClick = onSwitchClick, content = CurrencyInputsContents.switchIcon)
        CurrencyView("to", target) { onCurrencyTypeSelect(CurrencyType.Target(CurrencyCode.valueOf(it.baseCurrency))) }
    }
}

/** Shows the currency once loaded; a tap hands the loaded rate on. */
@Composable
private fun RowScope.CurrencyView(placeholder: String, state: RequestState<ExchangeRate>, onClick: (ExchangeRate) -> Unit) {
    // weight(1f) on both views splits the width left over by the switch button equally between
    // them.
    Column(Modifier.weight(1f)) {
        Text(placeholder, color = Color.White.copy(alpha = 0.6f), style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(4.dp))
        Row(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                .background(Color.White.copy(alpha = 0.05f))
                .clickable(enabled = state.isSuccess) { onClick(state.successData) }
                .padding(vertical = 8.dp, horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The flag and code label reads successData, so it is drawn only on success. Loading
            // and error states fall through to homeHeaderContent.
            if (state.isSuccess) CurrencyInputsContents.baseCurrencyLabel(state.successData) else homeHeaderContent()
        }
    }
}
