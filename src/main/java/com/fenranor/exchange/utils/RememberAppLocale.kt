/*
 * Maps the device's app locale code to an AppLang for composables, remembered per code.
 */
package com.fenranor.exchange.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Compares the whole string exactly, so "my-MM" or "MY" gives English.
 */
private fun String.toAppLang(): AppLang {
    // Every code except "my" maps to English.
    return if (this == "my") AppLang.Myanmar else AppLang.English
}

@Composable
fun rememberAppLocale(): AppLang {
    val context = LocalContext.current
    val localeCode = AndroidAppLocaleManager(context).locale

    // Keyed on the code, so the mapping reruns only when the code changes.
    return remember(localeCode) {
        localeCode.toAppLang()
    }
}
