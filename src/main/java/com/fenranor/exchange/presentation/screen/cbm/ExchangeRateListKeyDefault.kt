/*
 * Key function that returns null for every item, whatever the item is.
 */
package com.fenranor.exchange.presentation.screen.cbm

internal object ExchangeRateListKeyDefault : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
