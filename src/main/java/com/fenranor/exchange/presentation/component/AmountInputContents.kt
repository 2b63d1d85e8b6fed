/*
 * Keeps three composable lambdas as properties of one object, so the same instance is reused
 * wherever a slot needs one: a centered bold zero amount, an empty slot and a close icon.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Memoized composable lambdas used by AmountInput.
internal object AmountInputContents {

  /**
   * A fresh TextStyle is built, so of titleLarge only the font size applies and its line height
   * and other settings do not; the color comes from onSurface and follows the theme.
   */
  internal val zeroAmountText: @Composable () -> Unit = @Composable {
      // The amount is a fixed Double of zero, so this always renders "0.0" and never a formatted
      // value.
      val amount = 0.0
      // Clip comes before animateContentSize, so content that grows or shrinks is still cut to the
      // 36dp rounded corners.
      Text(
        text = amount.toString(),
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(36.dp)).animateContentSize(),
        style = TextStyle(
          color = MaterialTheme.colorScheme.onSurface,
          fontSize = MaterialTheme.typography.titleLarge.fontSize,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Center
        )
      )
    }

  /**
   * Renders nothing, leaving its composable slot empty.
   */
  internal val emptyContent: @Composable () -> Unit = @Composable {}

  /**
   * With no modifier, Icon draws the vector at its default 24dp size.
   */
  internal val closeIcon: @Composable () -> Unit = @Composable {
      // A null contentDescription means screen readers skip this icon. The blue tint ignores the
      // theme colors.
      Icon(
        imageVector = Icons.Outlined.Close,
        contentDescription = null,
        tint = Color.Blue
      )
    }
}
