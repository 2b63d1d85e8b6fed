/*
 * Supplies the Apple sign-in button that a kmpauth container renders, wrapping its click with an
 * analytics event.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mmk.kmpauth.core.UiContainerScope
import com.mmk.kmpauth.uihelper.apple.AppleSignInButton
import com.fenranor.exchange.utils.AnalyticsHelper

/**
 * Sized to its widest intrinsic content at 44 dp tall; a click logs a Login event with method
 * Apple, then calls the enclosing UiContainerScope's onClick, so the event is recorded before that
 * handler runs.
 */
internal val appleButtonContent: @Composable (UiContainerScope.() -> Unit) =
    {
        AppleSignInButton(
            modifier = Modifier.width(IntrinsicSize.Max).height(44.dp),
            onClick = {
                AnalyticsHelper.logButtonClick("Login", mapOf("method" to "Apple"))
                this.onClick()
            },
        )
    }
