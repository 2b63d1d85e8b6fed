/*
 * Suspending tap detector that hides the software keyboard and asks the given focus requester to
 * free focus whenever the pointer area is tapped.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun PointerInputScope.detectTapToHideKeyboard(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
) {
    detectTapGestures(
        onTap = {
            keyboardController?.hide()
            focusRequester.freeFocus()
        }
    )
}
