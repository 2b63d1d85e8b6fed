/*
 * Renders one fixed, unstyled text heading for the rates-by-date screen.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun CBMHistoricalRatesTitle() {
    Text(text = "CBM Historical rates by date.")
}
