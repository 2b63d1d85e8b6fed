/*
 * Supplies a content type per list index, and every index yields null, so all rows share one type.
 */
package com.fenranor.exchange.presentation.screen.favorite

import com.fenranor.exchange.domain.model.FavoriteRate

class CurrencyItemType(private val items: List<FavoriteRate>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
