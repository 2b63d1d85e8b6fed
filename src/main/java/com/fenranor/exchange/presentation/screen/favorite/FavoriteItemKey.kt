/*
 * Adapts a key function of index and rate into one of index alone by looking the rate up in its
 * list, e.g. index 2 passes 2 and items[2].
 */
package com.fenranor.exchange.presentation.screen.favorite

import com.fenranor.exchange.domain.model.ExchangeRate

/**
 * Turns an index into a key for the item at that index. Keys in one lazy list must be unique.
 */
internal class FavoriteItemKey(
    private val key: (index: Int, item: ExchangeRate) -> Any,
    private val items: List<ExchangeRate>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The index must be within items, otherwise this throws IndexOutOfBoundsException.
        return key.invoke(index, items[index])
    }
}
