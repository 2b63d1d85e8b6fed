package com.fenranor.exchange.presentation.ui.composehelper

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/**
 * Android actual for shouldUseDarkTheme: the theme follows the system dark setting.
 */
@Composable
internal actual fun shouldUseDarkTheme(): Boolean =
    isSystemInDarkTheme()
