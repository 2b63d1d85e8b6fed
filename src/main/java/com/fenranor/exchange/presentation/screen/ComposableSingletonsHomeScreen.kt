package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenranor.exchange.presentation.component.CurrenciesSection
import com.fenranor.exchange.presentation.component.SectionTitle
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding

/**
 * Holds each composable lambda once, so every use gets the same instance instead of a new one. The
 * first four take LazyItemScope and fit lazy list items; lambda_3 draws nothing. lambda_5 takes
 * RowScope and fits a Row-based slot such as button content.
 */
object ComposableSingletonsHomeScreen {

  // Section title header
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    SectionTitle(
      Modifier
        .padding(
          start = MainHorizontalPadding,
          top = 8.dp,
          end = MainHorizontalPadding,
          bottom = 8.dp
        )
        .fillMaxWidth(),
      "Market Rates"
    )
  }

  // Currencies list section
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    CurrenciesSection(Modifier.padding(horizontal = MainHorizontalPadding))
  }

  // Empty list item
  internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
  }

  // Bottom spacing
  internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(32.dp))
  }

  // Retry button label
  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text("Retry")
  }
}
