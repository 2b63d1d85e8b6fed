/*
 * Holds the fixed texts of the share options as composable lambdas, passed in as content slots.
 */
package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ShareLabels {
    /**
     * Kept in an object so each lambda is built once and reused on recomposition; RowScope blocks
     * ignore their receiver.
     */
    internal val shareContentHint: @Composable () -> Unit = @Composable {
        // Unlike the labels below, this one has no receiver, so it fits slots typed () -> Unit,
        // while the RowScope labels fit slots such as a Button's content.
        Text(text = "Type the content you wish to share  ")
    }

    internal val shareAsFileLabel: @Composable RowScope.() -> Unit = @Composable { Text("Share as file") }

    internal val shareAsTextLabel: @Composable RowScope.() -> Unit = @Composable { Text("Share as text") }

    internal val shareImageLabel: @Composable RowScope.() -> Unit = @Composable { Text("Share simple  image") }
}
