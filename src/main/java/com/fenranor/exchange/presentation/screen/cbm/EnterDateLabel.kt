/*
 * Renders one fixed text label asking for a date, with default styling.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun EnterDateLabel() {
    Text(text = "Enter Date")
}
