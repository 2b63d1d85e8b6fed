package com.fenranor.exchange.presentation.screen.dashboard.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.domain.repository.FirestoreRatesRepository
import com.fenranor.exchange.utils.CrashlyticsHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AdminListDetailsViewModel(private val firestoreRatesRepository: FirestoreRatesRepository) : ViewModel(){

    private val _historicalExchangeRates = MutableStateFlow<List<HistoricalRate>>(emptyList())
    val historicalExchangeRates: StateFlow<List<HistoricalRate>> =  _historicalExchangeRates

    private val _historicalGoldRates = MutableStateFlow<List<HistoricalRate>>(emptyList())
    val historicalGoldRates: StateFlow<List<HistoricalRate>> =  _historicalGoldRates

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    fun loadHistoricalExchangeRates(baseTargetCurrency: String, limit: Long) {
        viewModelScope.launch {
            try {
                // collect suspends while the flow keeps emitting, so isLoading stays true until it
                // completes, throws or viewModelScope is cancelled.
                _isLoading.value = true
                // Clears the previous error so a retry doesn't show a stale message.
                _errorMessage.value = null
                firestoreRatesRepository.getExchangeRatesByBaseCCY(
                    baseTargetCurrency = baseTargetCurrency,
                    limit = limit
                ).collect { rates ->
                    // Newest first: by date, then by time within the same date
                    _historicalExchangeRates.value = rates.sortedWith(
                        compareByDescending<HistoricalRate> { it.date }
                            .thenByDescending { it.time }
                    )
                }
            } catch (e: Exception) {
                CrashlyticsHelper.logError(e)
                // e.message may be null, so the exception itself stands in for it and a failure
                // never looks the same as no error.
                _errorMessage.value = e.message ?: e.toString()
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun loadHistoricalGoldRates(baseTargetCurrency: String, limit: Long) {
        viewModelScope.launch {
            // Gold rates are kept in repository order, unsorted. isLoading is true while the load
            // runs, as for exchange rates, but this load never touches errorMessage.
            try {
                _isLoading.value = true
                firestoreRatesRepository.getGoldRatesByBaseCCY(
                    baseTargetCurrency = baseTargetCurrency,
                    limit = limit
                ).collect { rates ->
                    _historicalGoldRates.value = rates
                }
            } finally {
                _isLoading.value = false
            }
        }
    }

    companion object {
        private const val TAG = "DetailsViewModel"
    }
}
