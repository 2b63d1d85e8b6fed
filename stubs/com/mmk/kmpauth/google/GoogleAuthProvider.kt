// Stand-in for KMPAuth's Google provider (com.mmk.kmpauth.google), not served here: create() records the
// credentials; the Google container stand-in needs it called first.
package com.mmk.kmpauth.google

data class GoogleAuthCredentials(val serverId: String)

class GoogleAuthProvider private constructor(val credentials: GoogleAuthCredentials) {
    companion object {
        internal var instance: GoogleAuthProvider? = null
        fun create(credentials: GoogleAuthCredentials) = GoogleAuthProvider(credentials).also { instance = it }
    }
}
