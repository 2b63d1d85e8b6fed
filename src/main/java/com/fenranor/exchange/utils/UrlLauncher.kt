/*
 * Lets composables open a URL or this app's system settings page by starting activity intents from
 * the Context that rememberUrlLauncher takes from the composition and keeps across recompositions.
 */
package com.fenranor.exchange.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberUrlLauncher(): UrlLauncher {
    val context = LocalContext.current
    return remember {
        UrlLauncher(context)
    }
}

class UrlLauncher(private val context: Context) {
    fun openUrl(url: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    fun openAppSettings() =
        start(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when the Context is not an Activity.
     */
    private fun start(intent: Intent) = context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
