package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Singleton object for memoized composable lambdas in [HomeBody].
 *
 * The lambdas are reused across recompositions.
 */
object HomeBodyLabels {
    /**
     * Composable lambda that renders the "Convert" button label.
     */
    internal val convertLabel: @Composable RowScope.() -> Unit = {
        Text("Convert")
    }
}
