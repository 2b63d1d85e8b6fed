// Stand-in for KMPAuth's Apple-with-Firebase container (com.mmk.kmpauth.firebase.apple), not served here: a
// click signs in through the Firebase Auth stand-in.
package com.mmk.kmpauth.firebase.apple

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mmk.kmpauth.core.SignInContainer
import com.mmk.kmpauth.core.UiContainerScope
import dev.gitlive.firebase.auth.FirebaseUser

@Composable
fun AppleButtonUiContainer(
    modifier: Modifier = Modifier,
    onResult: (Result<FirebaseUser?>) -> Unit,
    content: @Composable UiContainerScope.() -> Unit
) = SignInContainer(modifier, onResult, content = content)
