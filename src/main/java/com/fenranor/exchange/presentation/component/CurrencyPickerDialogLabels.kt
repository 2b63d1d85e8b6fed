package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Singleton object containing memoized composable lambdas for reuse in [CurrencyPickerDialog].
 *
 * Each property renders a small text fragment and is reused across parent recompositions.
 */
internal object CurrencyPickerDialogLabels {
    /**
     * Memoized lambda for rendering the "Confirm" button label.
     */
    internal val confirmLabel: @Composable RowScope.() -> Unit = {
        Text(
            "Confirm",
            color = MaterialTheme.colorScheme.onPrimary
        )
    }

    /**
     * Memoized lambda for rendering the "Cancel" button label.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            "Cancel",
            color = MaterialTheme.colorScheme.outline
        )
    }

    /**
     * Memoized lambda for rendering the "Select a currency" text.
     */
    internal val titleLabel: @Composable () -> Unit = {
        Text(
            "Select a currency",
            color = MaterialTheme.colorScheme.onPrimary
        )
    }

    /**
     * Memoized lambda for rendering the dimmed "Search here" hint text.
     */
    internal val searchHint: @Composable () -> Unit = {
        Text(
            "Search here",
            color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.38f),
            fontSize = MaterialTheme.typography.bodySmall.fontSize
        )
    }
}
