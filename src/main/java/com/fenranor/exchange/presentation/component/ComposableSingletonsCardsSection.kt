package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding

// Memoized composable lambdas used by CardsSection.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$CardsSectionKt` {

  // Card-sized box that shimmers while the flag is set.
  internal val lambda_1: Function3<Boolean, Composer, Int, Unit> = composableLambdaInstance(
    1349508601,
    false,
    @Composable { isLoading: Boolean ->
      Box(
        modifier = Modifier.padding(start = MainHorizontalPadding, top = 0.dp, end = MainHorizontalPadding, bottom = 12.dp).clip(RoundedCornerShape(25.dp)).width(250.dp).height(160.dp).shimmer(isLoading)
      )
    }
  ) as Function3<Boolean, Composer, Int, Unit>
}
