/*
 * Callable lazy-list item that emits a HeaderCard for the base string it was built with.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class HeaderItemContent(
    private val base: String
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        lazyItemScope.apply {
            HeaderCard(base = base)
        }
    }
}
