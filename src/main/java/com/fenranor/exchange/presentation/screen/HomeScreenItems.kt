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
 * first four take LazyItemScope and fit lazy list items; emptyItem draws nothing. retryLabel takes
 * RowScope and fits a Row-based slot such as button content.
 */
object HomeScreenItems {

  // Section title header
  internal val marketRatesTitle: @Composable LazyItemScope.() -> Unit = {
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
  internal val currenciesSection: @Composable LazyItemScope.() -> Unit = {
    CurrenciesSection(Modifier.padding(horizontal = MainHorizontalPadding))
  }

  // Empty list item
  internal val emptyItem: @Composable LazyItemScope.() -> Unit = {
  }

  // Bottom spacing
  internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(32.dp))
  }

  // Retry button label
  internal val retryLabel: @Composable RowScope.() -> Unit = {
    Text("Retry")
  }
}
