package com.fenranor.exchange.presentation.component

import androidx.compose.runtime.Composable

/** Content slot of the home header. */
internal val homeHeaderContent: @Composable () -> Unit =
    {
    }
