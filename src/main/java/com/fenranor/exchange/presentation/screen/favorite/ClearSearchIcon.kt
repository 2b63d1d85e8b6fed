package com.fenranor.exchange.presentation.screen.favorite

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Composable for the trailing icon in the search bar.
 */
@Composable
internal fun ClearSearchIcon() {
    // White tint; the "Clear Search" text is what screen readers announce for this icon.
    Icon(Icons.Rounded.Close, "Clear Search", tint = Color.White)
}
