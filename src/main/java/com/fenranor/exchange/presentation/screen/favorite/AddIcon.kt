package com.fenranor.exchange.presentation.screen.favorite

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Composable for the icon of the floating action button.
 */
@Composable
internal fun AddIcon() {
    // White tint; the "Add" text labels the button for accessibility services.
    Icon(Icons.Filled.Add, "Add", tint = Color.White)
}
