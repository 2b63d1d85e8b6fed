/*
 * Supplies a details screen with CBM currency rates from two sources. On creation it fetches
 * today's rates from the currency API into a Compose state list, and a date event refetches that
 * list for another day. A separate call collects historical rates for one currency from the
 * Firestore repository into a StateFlow, newest first. Both paths set and clear the shared
 * isLoading flag, and only the historical path writes errorMessage.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenranor.exchange.common.DateTime
import com.fenranor.exchange.domain.api.CurrencyApiService
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.domain.repository.FirestoreRatesRepository
import com.fenranor.exchange.domain.util.RequestState
import com.fenranor.exchange.utils.getCurrentLocalTimestamp
import com.fenranor.exchange.utils.getLocalDateTimeFromLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CBMDetailsViewModel(
    private val currencyApiService: CurrencyApiService,
    private val firestoreRatesRepository: FirestoreRatesRepository
) : ViewModel() {

    companion object {
        private const val TAG = "DetailsViewModel"
    }

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _errorMessage: MutableStateFlow<String?> = MutableStateFlow(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    /**
     * Cleared and refilled in place rather than reassigned, because allCBMCurrencies is a
     * read-only view of this same list and must keep seeing updates.
     */
    private var _allCBMCurrencies = mutableStateListOf<CurrencyApiItemResponse>()
    val allCBMCurrencies: List<CurrencyApiItemResponse> = _allCBMCurrencies

    private val _historicalCBMExchangeRates = MutableStateFlow<List<HistoricalRate>>(emptyList())
    val historicalCBMExchangeRates: StateFlow<List<HistoricalRate>> = _historicalCBMExchangeRates

    init {
        // Load today's CBM rates on start
        viewModelScope.launch {
            // Turns the current local timestamp into a "dd-MM-yyyy" string, the same format the
            // date event uses.
            val currentDateInMillis: Long = getCurrentLocalTimestamp()
            val currentDate = getLocalDateTimeFromLong(currentDateInMillis)
            val dateString = DateTime.format(currentDate, "dd-MM-yyyy")
            fetchCBMRatesByDate(dateString)
        }
    }

    fun loadHistoricalCBMExchangeRates(baseTargetCurrency: String, limit: Long) {
        viewModelScope.launch {
            try {
                // Raises loading and clears any earlier error before collecting, so a stale
                // message does not outlive a new request.
                _isLoading.value = true
                _errorMessage.value = null

                // Each emission replaces the whole list, sorted by date and then time, both
                // descending. If the flow does not complete, the finally block is not reached and
                // isLoading stays true.
                firestoreRatesRepository.getCBMExchangeRatesByBaseCCY(
                    baseTargetCurrency = baseTargetCurrency,
                    limit = limit
                ).collect { rates ->
                    _historicalCBMExchangeRates.value = rates
                        .sortedWith(
                            compareByDescending<HistoricalRate> { it.date }
                                .thenByDescending { it.time }
                        )
                }
            } catch (e: Exception) {
                // The exception message may be null, which leaves the error state empty.
                _errorMessage.value = e.message
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun onEvent(event: CBMDetailsScreenEvents) {
        when (event) {
            is CBMDetailsScreenEvents.OnGetHistoricalRateList -> viewModelScope.launch {
                // The event carries the date as epoch milliseconds, converted to a local date-time
                // and formatted as "dd-MM-yyyy".
                fetchCBMRatesByDate(DateTime.format(getLocalDateTimeFromLong(event.date), "dd-MM-yyyy"))
            }
        }
    }

    /**
     * Suspends until the API call returns, so callers launch it in viewModelScope. Failures here
     * never reach errorMessage.
     */
    suspend fun fetchCBMRatesByDate(date: String) {
        try {
            _isLoading.value = true

            val rate = currencyApiService.getForexCbmRatesByDate(date)
            // A result that is neither success nor error leaves the list untouched.
            if (rate.isSuccess()) {
                println("DetailsViewModel:: UPDATING CCY Currencies")
                _allCBMCurrencies.clear()
                _allCBMCurrencies.addAll(rate.successData)

            } else if (rate.isError()) {
                // An error result empties the list, so the screen does not show the previous day's
                // rates.
                _allCBMCurrencies.clear()
                println("DetailsViewModel:: FETCHING FAILED ${rate.errorMessage}")
            }
        } catch (e: Exception) {
            // A thrown exception is only printed, and the list keeps its previous contents.
            println(e.message)
        } finally {
            _isLoading.value = false
        }
    }
}
