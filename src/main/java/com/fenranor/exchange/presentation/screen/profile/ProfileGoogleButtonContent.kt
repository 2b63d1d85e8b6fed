/*
 * Draws the custom Google sign-in button at full width and 44dp tall. Its click is passed straight
 * to the container's onClick, which starts sign-in; unlike the Apple button, no analytics event is
 * logged here.
 */
package com.fenranor.exchange.presentation.screen.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mmk.kmpauth.core.UiContainerScope
import com.fenranor.exchange.presentation.component.CustomGoogleSignInButton

@Composable
internal fun ProfileGoogleButtonContent(scope: UiContainerScope) {
    CustomGoogleSignInButton(
        modifier = Modifier.fillMaxWidth()
            .height(44.dp),
        onClick = {
            scope.onClick()
        },
    )
}
