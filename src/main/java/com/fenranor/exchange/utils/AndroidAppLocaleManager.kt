/*
 * Reports the app's current language as a bare language subtag. It reads the per-app locale from
 * the platform LocaleManager on Android 13 and newer, and from AppCompatDelegate before that,
 * falling back to "en".
 */
package com.fenranor.exchange.utils

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.getSystemService

class AndroidAppLocaleManager(
    private val context: Context
) : AppLocaleManager {

    private val localeManager = context.getSystemService<LocaleManager>()

    override val locale: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // A missing LocaleManager or an empty locale list both yield "en".
            localeManager?.applicationLocales?.let { locales ->
                if (locales.isEmpty) {
                    "en"
                } else {
                    // Only the first preferred locale counts, so "pt-BR" becomes "pt".
                    locales[0]?.toLanguageTag()?.split("-")?.firstOrNull() ?: "en"
                }
            } ?: "en"

        } else {
            // Locale tags are joined by commas, so "my-MM,en-US" or "my,en-US" split on "-" and ","
            // gives "my".
            AppCompatDelegate.getApplicationLocales().toLanguageTags()
                .split("-", ",").firstOrNull() ?: "en"
        }

}
