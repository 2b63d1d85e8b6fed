/*
 * Fetches exchange rates over HTTP and turns each answer into a list of CurrencyApiItemResponse
 * with the name and an epoch-millisecond timestamp filled in. Every public method runs its fetch
 * inside request. A thrown exception, an HTTP error status or an empty list becomes
 * RequestState.Error with a message. Only the plain CBM fetch records a last-update time, and it
 * does so only after success.
 */
package com.fenranor.exchange.data.remote.api

import com.fenranor.exchange.domain.api.CurrencyApiService
import com.fenranor.exchange.domain.model.CbmApiResponse
import com.fenranor.exchange.domain.model.CbmHistoryApiResponse
import com.fenranor.exchange.domain.model.CbmRateApiResponse
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.domain.model.CurrencyApiResponse
import com.fenranor.exchange.domain.repository.PreferencesRepository
import com.fenranor.exchange.domain.util.RequestState
import com.fenranor.exchange.utils.getCurrencyName
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.serialization.kotlinx.json.json
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json

/**
 * The CBM API (latest rates and rates by "dd-MM-yyyy" date) and a currencyapi-style latest-rates API.
 * Base addresses are settings: system property cbm.api.url or env CBM_API_URL, and currency.api.url
 * or CURRENCY_API_URL. An empty rates answer is an Error, so callers keep what they have.
 */
class CurrencyApiServiceImpl(
    private val preferences: PreferencesRepository,
    private val cbmUrl: String = setting("cbm.api.url", "CBM_API_URL") ?: CBM_API_URL,
    private val currencyUrl: String = setting("currency.api.url", "CURRENCY_API_URL") ?: CURRENCY_API_URL,
) : CurrencyApiService {

    companion object {
        const val CBM_API_URL = "https://forex.cbm.gov.mm"
        const val CURRENCY_API_URL = "https://api.currencyapi.com"
        /**
         * A system property wins over the environment variable. When neither is set, the
         * constructor uses the constant.
         */
        private fun setting(property: String, env: String): String? = System.getProperty(property) ?: System.getenv(env)
    }

    private val client = HttpClient(Android) {
        // expectSuccess makes any non-2xx response throw, and request reports that as Error.
        expectSuccess = true
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; isLenient = true }) }
    }

    override suspend fun getForexCbmRates(): RequestState<List<CurrencyApiItemResponse>> = request {
        val response = client.get("$cbmUrl/api/latest").body<CbmApiResponse>()
        // The CBM timestamp is in seconds and is scaled to milliseconds, so 1700000000 becomes
        // 1700000000000.
        response.rates.toItems(response.timestamp.toLong() * 1000)
    }.also { if (it.isSuccess) preferences.saveLastUpdatedTimeCBM(Clock.System.now().toEpochMilliseconds()) }

    // Each rate in US dollars: its kyat rate divided by the dollar's kyat rate.
    override suspend fun getForexCbmRatesUSDBase(): RequestState<List<CurrencyApiItemResponse>> = request {
        val rates = client.get("$cbmUrl/api/latest").body<CbmRateApiResponse>().rates
        // With USD at "2,100" and SGD at "1,560", SGD becomes 1560 / 2100 ≈ 0.743 and USD itself
        // becomes 1.0. A missing USD entry makes the whole call an Error.
        val usd = rates["USD"]?.toRate() ?: error("No USD rate")
        rates.toItems(Clock.System.now().toEpochMilliseconds()).onEach { it.value /= usd }
    }

    override suspend fun getLatestExchangeRates(): RequestState<List<CurrencyApiItemResponse>> = request {
        val response = client.get("$currencyUrl/v3/latest").body<CurrencyApiResponse>()
        // lastUpdatedAt must be an ISO-8601 instant. If it fails to parse, the call becomes an
        // Error.
        val time = Instant.parse(response.meta.lastUpdatedAt).toEpochMilliseconds()
        response.data.values.onEach { it.name = getCurrencyName(it.code); it.timestamp = time }.toList()
    }

    override suspend fun getForexCbmRatesByDate(date: String): RequestState<List<CurrencyApiItemResponse>> = request {
        val response = client.get("$cbmUrl/api/history/$date").body<CbmHistoryApiResponse>()
        response.rates.toItems(response.timestamp * 1000).ifEmpty { error("No CBM rates for $date") }
    }

    private suspend fun request(fetch: suspend () -> List<CurrencyApiItemResponse>): RequestState<List<CurrencyApiItemResponse>> =
        try {
            // ifEmpty throws inside the try, so an empty list is reported the same way as any
            // other failure.
            RequestState.Success(fetch().ifEmpty { error("No rates") })
        } catch (e: Exception) {
            // When the exception has no message, toString is used, so the Error text is never
            // null.
            RequestState.Error(e.message ?: e.toString())
        }

    // "2,100.5" is 2100.5 kyats.
    private fun String.toRate() = replace(",", "").toDouble()

    /**
     * Each map entry becomes one item, and every item shares the given timestamp.
     */
    private fun Map<String, String>.toItems(timestamp: Long) = map { (code, rate) ->
        CurrencyApiItemResponse(code = code, name = getCurrencyName(code), value = rate.toRate(), timestamp = timestamp)
    }
}
