/*
 * Maps an index to a content type for a lazy list of rates; since items[index] is read first, an
 * index past the end throws.
 */
package com.fenranor.exchange.presentation.screen.favorite

import com.fenranor.exchange.domain.model.ExchangeRate

internal class FavoriteItemContentType(
    private val items: List<ExchangeRate>
) : (Int) -> Any? {
    /**
     * This always returns null, so every item has the same content type.
     */
    override fun invoke(index: Int): Any? {
        return when (items[index]) {
            else -> null
        }
    }
}
