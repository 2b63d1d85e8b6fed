/*
 * Exposes HeaderCard as a lazy-list item, passing the base string through unchanged.
 */
package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.HeaderCardItem(
    base: String
) {
    HeaderCard(base = base)
}
