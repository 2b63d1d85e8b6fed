/*
 * Renders the search button's fixed bilingual caption, declared on RowScope to be placed inside a
 * Row.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.SearchButtonLabel() {
    Text(text = "Search - ရှာဖွေ")
}
