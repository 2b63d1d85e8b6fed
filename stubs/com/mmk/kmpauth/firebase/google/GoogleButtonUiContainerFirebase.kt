// Stand-in for KMPAuth's Google-with-Firebase container (com.mmk.kmpauth.firebase.google), not served here: a
// click signs in through the Firebase Auth stand-in; it fails unless GoogleAuthProvider.create was called.
package com.mmk.kmpauth.firebase.google

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mmk.kmpauth.core.SignInContainer
import com.mmk.kmpauth.core.UiContainerScope
import com.mmk.kmpauth.google.GoogleAuthProvider
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.FirebaseUser
import dev.gitlive.firebase.auth.auth

@Composable
fun GoogleButtonUiContainerFirebase(
    modifier: Modifier = Modifier,
    onResult: (Result<FirebaseUser?>) -> Unit,
    content: @Composable UiContainerScope.() -> Unit
) = SignInContainer(modifier, onResult, {
    checkNotNull(GoogleAuthProvider.instance) { "GoogleAuthProvider.create(...) was not called" }
    Firebase.auth.signIn()
}, content)
