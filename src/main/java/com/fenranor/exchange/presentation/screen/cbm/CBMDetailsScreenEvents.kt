/*
 * Events the CBM details screen sends; one asks for a single day's rates.
 */
package com.fenranor.exchange.presentation.screen.cbm

sealed class CBMDetailsScreenEvents {
    // date: the picked day in epoch millis
    data class OnGetHistoricalRateList(val date: Long) : CBMDetailsScreenEvents()
}
