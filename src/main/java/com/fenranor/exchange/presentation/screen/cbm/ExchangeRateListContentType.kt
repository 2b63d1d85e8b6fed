/*
 * Turns a per-item content-type function into an index-based lookup over the given items.
 */
package com.fenranor.exchange.presentation.screen.cbm

internal class ExchangeRateListContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        return contentType(items[index])
    }
}
