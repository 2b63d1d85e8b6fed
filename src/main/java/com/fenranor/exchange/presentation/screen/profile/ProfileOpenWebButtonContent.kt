/*
 * Row content for a profile button that shows the fixed, untranslated label "Open web".
 */
package com.fenranor.exchange.presentation.screen.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class ProfileOpenWebButtonContent : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text("Open web")
    }

}
