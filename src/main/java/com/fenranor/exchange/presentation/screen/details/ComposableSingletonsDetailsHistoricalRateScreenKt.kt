package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The casts are unchecked because composableLambdaInstance returns a general composable lambda
 * type; RowScope blocks ignore their receiver.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsDetailsHistoricalRateScreenKt {
    /**
     * Kept in an object so each lambda is built once and reused on recomposition; false leaves it
     * untracked because it captures nothing.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
        -287683635, false,
        @Composable {
            Text(text = "Type the content you wish to share  ")
        }
    ) as @Composable () -> Unit

    internal val lambda_2: @Composable RowScope.() -> Unit = composableLambdaInstance(
        982373089, false,
        @Composable { _: RowScope -> Text("Share as file") }
    ) as @Composable RowScope.() -> Unit

    internal val lambda_3: @Composable RowScope.() -> Unit = composableLambdaInstance(
        1197958616, false,
        @Composable { _: RowScope -> Text("Share as text") }
    ) as @Composable RowScope.() -> Unit

    internal val lambda_4: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -561401255, false,
        @Composable { _: RowScope -> Text("Share simple  image") }
    ) as @Composable RowScope.() -> Unit
}
