/*
 * Draws a fixed "1" label in a favorite card, using medium-weight bodyMedium text with 4 dp
 * horizontal and 1 dp vertical padding.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Renders the "1" label inside a favorite card.
 */
@Composable
fun ColumnScope.FirstCurrencyLabel() {
    // The ColumnScope receiver limits callers to Column content, and with no parameters every call
    // renders the same.
    Text(
        text = "1",
        modifier = Modifier.padding(start = 4.dp, top = 1.dp, end = 4.dp, bottom = 1.dp),
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.bodyMedium,
    )
}
