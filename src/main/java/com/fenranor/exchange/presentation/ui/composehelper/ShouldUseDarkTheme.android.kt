package com.fenranor.exchange.presentation.ui.composehelper

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/**
 * shouldUseDarkTheme: the theme follows the system dark setting.
 */
@Composable
internal fun shouldUseDarkTheme(): Boolean =
    isSystemInDarkTheme()
