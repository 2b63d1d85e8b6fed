/*
 * Callable lazy-item body that renders HeadCard with base as its type and ignores the supplied
 * LazyItemScope.
 */
package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class HeadItem(private val base: String) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        HeadCard(type = base)
    }

}
