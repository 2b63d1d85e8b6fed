// Stand-in for GitLive's Firebase Auth (dev.gitlive.firebase.auth), not served here: a plain sign-in service.
// signIn() signs in only the account that the system property "auth.account" (or env AUTH_ACCOUNT) names, as
// "uid|Display Name|email|phone|photoURL" (fields after uid may be empty or left out); without one it fails
// as a cancelled sign-in does.
package dev.gitlive.firebase.auth

import dev.gitlive.firebase.Firebase

val Firebase.auth: FirebaseAuth get() = FirebaseAuth.instance

class UserInfo internal constructor(val uid: String, val displayName: String?, val email: String?, val photoURL: String?)

class FirebaseUser internal constructor(
    val uid: String, val displayName: String?, val email: String?, val phoneNumber: String?, val photoURL: String?
) {
    /**
     * Always holds one entry with no provider id; Firebase lists one entry per linked sign-in
     * provider.
     */
    val providerData: List<UserInfo> = listOf(UserInfo(uid, displayName, email, photoURL))

    /** Deletes the account; it is signed out. */
    suspend fun delete() = FirebaseAuth.instance.let { if (it.currentUser?.uid == uid) it.currentUser = null }
}

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        internal set

    /**
     * Clears the user on each new Application, unlike Firebase Auth, which keeps a signed-in user
     * across app restarts.
     */
    init { Firebase.onStart { currentUser = null } }

    suspend fun signOut() { currentUser = null }

    /** The sign-in entry point of this stand-in (the KMPAuth stand-in calls it). */
    suspend fun signIn(): FirebaseUser {
        val account = Firebase.setting("auth.account", "AUTH_ACCOUNT")
            ?: throw IllegalStateException("Sign-in cancelled: no account is set (auth.account / AUTH_ACCOUNT)")
        val f = account.split('|').map { it.trim().ifEmpty { null } }
        return FirebaseUser(f[0] ?: throw IllegalArgumentException("auth.account needs a uid: $account"),
            f.getOrNull(1), f.getOrNull(2), f.getOrNull(3), f.getOrNull(4)).also { currentUser = it }
    }

    companion object { internal val instance by lazy { FirebaseAuth() } }
}
