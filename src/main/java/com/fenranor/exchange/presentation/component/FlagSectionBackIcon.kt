/*
 * Supplies a composable lambda that draws the arrow_back drawable as a small back icon, typed so
 * it can fill any @Composable () -> Unit slot.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.arrow_back
import org.jetbrains.compose.resources.painterResource

/**
 * Modifier order sets the drawn size: size fixes a 30dp box, then padding insets each side by
 * 10dp, leaving 30 − 2×10 = 10dp for the arrow; the onBackground tint is read on each composition,
 * so it follows theme changes.
 */
internal val flagSectionBackIcon: @Composable () -> Unit = {
  Image(
    painter = painterResource(Res.drawable.arrow_back),
    contentDescription = "Back",
    modifier = Modifier.size(30.dp).padding(10.dp).clip(CircleShape).background(Color.Transparent, CircleShape),
    colorFilter = ColorFilter.tint(
      color = MaterialTheme.colorScheme.onBackground
    )
  )
}
