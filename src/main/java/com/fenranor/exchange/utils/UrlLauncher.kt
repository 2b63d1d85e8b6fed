package com.fenranor.exchange.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
actual fun rememberUrlLauncher(): UrlLauncher {
    val context = LocalContext.current
    // With no keys, one launcher is kept per composition and holds the first context seen.
    return remember {
        UrlLauncher(context)
    }
}
