package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Singleton object for composable lambdas in [CurrenciesSection].
 *
 * Composable functions defined as lambdas in this singleton are memoized
 * and reused across recompositions.
 */
internal object ComposableSingletonsCurrenciesSectionKt {
    /**
     * Lambda for the "1" unit label shown inside a card.
     */
    internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {
        Text(
            "1",
            modifier = Modifier.padding(4.dp, 1.dp, 4.dp, 1.dp),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
