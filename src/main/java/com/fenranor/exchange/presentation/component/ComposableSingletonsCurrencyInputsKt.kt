package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.domain.model.ExchangeRate
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.switch_ic
import org.jetbrains.compose.resources.painterResource

/**
 * Singleton object containing memoized composable lambdas for reuse in [CurrencyInputs].
 *
 * Each property renders a small UI fragment (icon or text) and is reused
 * across parent recompositions.
 */
internal object ComposableSingletonsCurrencyInputsKt {
    /**
     * Memoized lambda that renders a switch-currency icon.
     *
     * Displays the [Res.drawable.switch_ic] icon with a white tint.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.switch_ic),
            contentDescription = "Switch Icon",
            tint = Color.White
        )
    }

    /**
     * Memoized lambda that renders the flag and code of the base currency of [ExchangeRate].
     */
    internal val `lambda-2`: @Composable (ExchangeRate) -> Unit = { data ->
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
