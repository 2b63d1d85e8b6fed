/*
 * Declares suspending fetches of currency rate lists, each result wrapped in a RequestState.
 */
package com.fenranor.exchange.domain.api

import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.domain.util.RequestState

interface CurrencyApiService {
    suspend fun getForexCbmRates(): RequestState<List<CurrencyApiItemResponse>>
    suspend fun getForexCbmRatesUSDBase(): RequestState<List<CurrencyApiItemResponse>>
    suspend fun getLatestExchangeRates(): RequestState<List<CurrencyApiItemResponse>>
    /**
     * The date arrives as a plain String, so its format is not checked here.
     */
    suspend fun getForexCbmRatesByDate(date: String): RequestState<List<CurrencyApiItemResponse>>
}
