/*
 * Draws the Apple sign-in button at its intrinsic maximum width and 44dp tall. Each click is
 * logged as a Login event with method Apple, then the container's sign-in is started through
 * scope.onClick().
 */
package com.fenranor.exchange.presentation.screen.profile

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mmk.kmpauth.core.UiContainerScope
import com.mmk.kmpauth.uihelper.apple.AppleSignInButton
import com.fenranor.exchange.utils.AnalyticsHelper

@Composable
internal fun ProfileAppleButtonContent(scope: UiContainerScope) {
    AppleSignInButton(
        modifier = Modifier
            .width(IntrinsicSize.Max)
            .height(44.dp),
        onClick = {
            AnalyticsHelper.logButtonClick(
                "Login",
                extraParams = mapOf("method" to "Apple")
            )
            scope.onClick()
        },
    )
}
