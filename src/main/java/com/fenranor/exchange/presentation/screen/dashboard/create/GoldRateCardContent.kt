/*
 * Renders one line of a gold rate card naming the pair, in the bodyMedium style at medium weight,
 * with 4 dp at the sides and 1 dp above and below.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The ColumnScope receiver limits calls to inside a Column; the body itself uses nothing from it.
 */
@Composable
fun ColumnScope.GoldRateCardContent(
    base :String?,
    target: String?
) {
    // Shows "base  =>  target" with two spaces on each side of the arrow, e.g. USD and MMK give
    // "USD  =>  MMK".
    Text(
        text = "$base" + "  =>  " + "$target",
        modifier = Modifier.padding(start = 4.dp, top = 1.dp, end = 4.dp, bottom = 1.dp),
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.bodyMedium
    )
}
