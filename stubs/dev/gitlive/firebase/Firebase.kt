// Stand-in for GitLive's Firebase app (dev.gitlive.firebase), not served here: the Firebase entry object and
// initialize(context). The services in stubs/dev/gitlive/firebase/* keep their state in the process; a new
// Application (a new run or a new Robolectric test) starts them afresh.
package dev.gitlive.firebase

import android.content.Context

object Firebase {
    internal var context: Context? = null
        private set
    private val resets = mutableListOf<() -> Unit>()

    /** A service registers how it starts afresh; it runs now and on each new Application. */
    internal fun onStart(reset: () -> Unit) = synchronized(resets) { resets += reset; reset() }

    internal fun start(app: Context) = synchronized(resets) {
        if (app !== context) { context = app; resets.forEach { it() } }
    }

    /** A setting: the system property [property], else the environment variable [env]. */
    internal fun setting(property: String, env: String): String? =
        System.getProperty(property)?.takeIf { it.isNotBlank() } ?: System.getenv(env)?.takeIf { it.isNotBlank() }
}

/**
 * Returns nothing and reads no Firebase options, unlike GitLive's initialize, which builds and
 * returns the default FirebaseApp.
 */
fun Firebase.initialize(context: Context) = start(context.applicationContext ?: context)
