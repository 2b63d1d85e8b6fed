/*
 * Adapts a key function of index and item into one of index alone by looking up items[index].
 */
package com.fenranor.exchange.presentation.screen.favorite

import com.fenranor.exchange.domain.model.FavoriteRate

class CurrencyItemKey(
    private val key: (Int, FavoriteRate) -> Any,
    private val items: List<FavoriteRate>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
