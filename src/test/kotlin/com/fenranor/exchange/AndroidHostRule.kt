/*
 * Setup for running the app under Robolectric: the rule's before and after hooks wrap each test,
 * and createManifestProviders also serves code that starts Android without the rule.
 */
package com.fenranor.exchange

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Android's part that Robolectric leaves out: the manifest's content providers (Compose resources'
 * context, multiplatform-settings' initializer, the FileProvider) are created as at process start;
 * Koin, started by MyApplication, is stopped after each test.
 */
class AndroidHostRule : ExternalResource() {
    override fun before() = createManifestProviders()

    override fun after() {
        // Koin refuses a second start while one is running, so stopping it lets the next test's
        // application start it again.
        stopKoin()
    }
}

/** Creates each content provider of the app's manifest, as Android does at process start. */
fun createManifestProviders() {
    val app = RuntimeEnvironment.getApplication()
    // A null providers list creates nothing; each provider is built from its class name and
    // receives its ProviderInfo, authority included.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
}
