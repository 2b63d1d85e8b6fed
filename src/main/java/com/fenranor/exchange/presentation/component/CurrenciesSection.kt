/*
 * Renders every supported currency as a horizontal strip of cards. Each card reads its flag,
 * country and code from a CurrencyCode entry. The "1" label comes from the shared unitLabel
 * lambda, so all cards use one lambda instance instead of building a new one on each
 * recomposition.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.domain.model.CurrencyCode
import org.jetbrains.compose.resources.painterResource

/**
 * Singleton object for composable lambdas in [CurrenciesSection].
 *
 * Composable functions defined as lambdas in this singleton are memoized
 * and reused across recompositions.
 */
internal object CurrenciesSectionContents {
    /**
     * Lambda for the "1" unit label shown inside a card.
     */
    internal val unitLabel: @Composable ColumnScope.() -> Unit = {
        Text(
            "1",
            modifier = Modifier.padding(4.dp, 1.dp, 4.dp, 1.dp),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/** The supported currencies as a row of small cards: flag, the "1" unit label and the code. */
@Composable
fun CurrenciesSection(modifier: Modifier = Modifier) =
    LazyRow(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Items follow CurrencyCode.entries in declaration order. No key is given, so items are
        // identified by position.
        items(CurrencyCode.entries) { code ->
            Card(shape = RoundedCornerShape(12.dp)) {
                Image(painterResource(code.flag), contentDescription = code.country, modifier = Modifier.padding(8.dp).size(28.dp))
                // A Card's content is a ColumnScope, so the label lambda is invoked with this as
                // its receiver. The three parts therefore stack vertically.
                CurrenciesSectionContents.unitLabel(this)
                Text(code.name, modifier = Modifier.padding(8.dp), fontWeight = FontWeight.Bold)
            }
        }
    }
