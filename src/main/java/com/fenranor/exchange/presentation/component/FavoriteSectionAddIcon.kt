/*
 * Supplies a composable lambda that draws the Material filled Add vector as a small icon.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The tint is fixed white, so it does not follow the theme.
 */
internal val favoriteSectionAddIcon: @Composable () -> Unit = {
  val painter = Icons.Filled.Add
  Icon(
    imageVector = painter,
    contentDescription = "Add",
    tint = Color.White
  )
}
