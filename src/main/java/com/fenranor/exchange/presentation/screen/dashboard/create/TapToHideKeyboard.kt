/*
 * Lets taps on a surface hide the soft keyboard and release focus held through the requester.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

suspend fun PointerInputScope.tapToHideKeyboard(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester
) {
    // A null controller skips hiding, but focus is still freed on each tap.
    detectTapGestures(
        onTap = {
            keyboardController?.hide()
            focusRequester.freeFocus()
        }
    )
}
