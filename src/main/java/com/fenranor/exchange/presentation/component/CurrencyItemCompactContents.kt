package com.fenranor.exchange.presentation.component

import androidx.compose.runtime.Composable
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse

/**
 * Singleton object containing memoized composable lambdas for reuse in [CurrencyItemCompact].
 */
internal object CurrencyItemCompactContents {
    /**
     * Renders a [CurrencyItemCompact] with default, empty data.
     */
    internal val emptyItem: @Composable () -> Unit = {
        CurrencyItemCompact(
            { CurrencyApiItemResponse() },
            { "" },
            {},
        )
    }
}
