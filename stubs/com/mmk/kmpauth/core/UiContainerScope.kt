// Stand-in for KMPAuth's core (com.mmk.kmpauth.core), not served here: the scope a sign-in container gives its
// content, and the container the Google and Apple stand-ins share: onClick() signs in through the Firebase Auth
// stand-in (dev.gitlive.firebase.auth) and reports the Result.
package com.mmk.kmpauth.core

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.FirebaseUser
import dev.gitlive.firebase.auth.auth
import kotlinx.coroutines.launch

interface UiContainerScope {
    fun onClick()
}

@Composable
internal fun SignInContainer(
    modifier: Modifier, onResult: (Result<FirebaseUser?>) -> Unit, signIn: suspend () -> FirebaseUser? = { Firebase.auth.signIn() },
    content: @Composable UiContainerScope.() -> Unit
) {
    val scope = rememberCoroutineScope()
    val result by rememberUpdatedState(onResult)
    val signInNow by rememberUpdatedState(signIn)
    val uiScope = remember { object : UiContainerScope { override fun onClick() { scope.launch { result(runCatching { signInNow() }) } } } }
    Box(modifier) { uiScope.content() }
}
