/*
 * Turns a per-item key function into an index-based lookup over the given items.
 */
package com.fenranor.exchange.presentation.screen.cbm

internal class ExchangeRateListKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
