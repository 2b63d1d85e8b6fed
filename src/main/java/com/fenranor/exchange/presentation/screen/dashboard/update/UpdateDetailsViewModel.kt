/*
 * Streams exchange and gold rate lists from the repository into state flows when created, and
 * writes edited buy and sell rates back through it. Before each write, the caller's timestamp
 * string is parsed as epoch milliseconds and compared, at minute precision in UTC, against the
 * cached rate for the same currency pair. The resulting boolean goes to the repository with the
 * new rates, and the write's result lands in a per-kind flag. Comparison relies on the cached
 * lists, so a pair not yet loaded compares as no match.
 */
package com.fenranor.exchange.presentation.screen.dashboard.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.repository.FirestoreRatesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class UpdateDetailsViewModel(private val firestoreRatesRepository: FirestoreRatesRepository) : ViewModel() {

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> get() = _isLoading

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> get() = _errorMessage

    /**
     * Replaced wholesale by each emission of the repository flow, as is the gold list below; both
     * start empty, so lookups before the first emission find nothing.
     */
    private val _exchangeRates = MutableStateFlow<List<ExchangeRate>>(emptyList())
    val exchangeRates: StateFlow<List<ExchangeRate>> get() = _exchangeRates

    private val _goldRates = MutableStateFlow<List<ExchangeRate>>(emptyList())
    val goldRates: StateFlow<List<ExchangeRate>> get() = _goldRates

    /**
     * Set only by the coroutine in updateExchangeRates, so it stays true after a success until a
     * later call returns false.
     */
    private val _updateExchangeRate = MutableStateFlow(false)
    val updateExchangeRate: StateFlow<Boolean> get() = _updateExchangeRate

    private val _updateGoldRate = MutableStateFlow(false)
    val updateGoldRate: StateFlow<Boolean> get() = _updateGoldRate

    private val _userName = MutableStateFlow<String>("")
    val userName: StateFlow<String> get() = _userName



    /**
     * Each loader launches its own coroutine, so the gold stream is collected even if the exchange
     * stream never completes.
     */
    init {
        loadExchangeRates()
        loadGoldRates()
    }

    // Fetch exchange rates
    private fun loadExchangeRates() {
        // Collection lasts until viewModelScope is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            firestoreRatesRepository.getExchangeRates()
                .collect { rates ->
                    _exchangeRates.value = rates
                }
        }
    }

    // Fetch gold rates
    private fun loadGoldRates() {
        viewModelScope.launch {
            firestoreRatesRepository.getGoldRates()
                .collect { rates ->
                    _goldRates.value = rates
                }
        }
    }

    fun updateExchangeRates(
        documentId: String,
        baseCurrency: String,
        targetCurrency: String,
        timestamp: String,
        newBuyRate: Double,
        newSellRate: Double) {

        // The first cached rate with the same pair supplies the stored timestamp; documentId plays
        // no part in the lookup.
        val firestoreTimestamp = exchangeRates.value.find { rate ->
            rate.baseCurrency == baseCurrency && rate.targetCurrency == targetCurrency
        }?.timestamp

        println("Time compare >>>>$firestoreTimestamp")
        println("Time compare >>>>$timestamp")

        // With no matching cached rate, timeMatch is false and the string is never parsed;
        // otherwise a non-numeric timestamp makes toLong throw here, before any write is launched.
        val timeMatch = firestoreTimestamp?.let { compareTimestamps(it, timestamp.toLong()) } ?: false

        if (timeMatch) {
            println("Timestamps match when truncated to minutes.")
        } else {
            println("Timestamps do not match.")
        }

        viewModelScope.launch {
            val isUpdated = firestoreRatesRepository.updateRecentExchangeRates(
                documentId,
                baseCurrency,
                targetCurrency,
                newBuyRate,
                newSellRate,
                timeMatch
            )
            // Written only after the suspending repository call returns.
            _updateExchangeRate.value = isUpdated
        }
    }

    fun updateGoldRates(
        documentId: String,
        baseCurrency: String,
        targetCurrency: String,
        timestamp: String,
        newBuyRate: Double,
        newSellRate: Double
    ) {
        // Same lookup against the gold list, so a pair present only among exchange rates compares
        // as no match.
        val firestoreTimestamp = goldRates.value.find { rate ->
            rate.baseCurrency == baseCurrency && rate.targetCurrency == targetCurrency
        }?.timestamp

        println("Time compare >>>>$firestoreTimestamp")
        println("Time compare >>>>$timestamp")

        val timeMatch = firestoreTimestamp?.let { compareTimestamps(it, timestamp.toLong()) } ?: false

        if (timeMatch) {
            println("Timestamps match when truncated to minutes.")
        } else {
            println("Timestamps do not match.")
        }

        viewModelScope.launch {
            val isUpdated = firestoreRatesRepository.updateRecentGoldRates(
                documentId,
                baseCurrency,
                targetCurrency,
                newBuyRate,
                newSellRate,
                timeMatch
            )
            _updateGoldRate.value = isUpdated
        }

    }

    /**
     * Equal only when both fall in the same UTC minute: 12:01:00 and 12:01:59 give true, while
     * 12:00:59.900 and 12:01:00.100, just 200 ms apart, give false.
     */
    private fun compareTimestamps(timestamp1: Long, timestamp2: Long): Boolean {
        // Convert epoch milliseconds to Instant
        val instant1 = Instant.fromEpochMilliseconds(timestamp1)
        val instant2 = Instant.fromEpochMilliseconds(timestamp2)

        // Convert Instant to LocalDateTime in UTC
        val localDateTime1 = instant1.toLocalDateTime(TimeZone.UTC)
        val localDateTime2 = instant2.toLocalDateTime(TimeZone.UTC)

        // Truncate to the minute by zeroing out seconds and nanoseconds
        val truncated1 = LocalDateTime(
            year = localDateTime1.year,
            monthNumber = localDateTime1.monthNumber,
            dayOfMonth = localDateTime1.dayOfMonth,
            hour = localDateTime1.hour,
            minute = localDateTime1.minute,
            second = 0,
            nanosecond = 0
        )

        val truncated2 = LocalDateTime(
            year = localDateTime2.year,
            monthNumber = localDateTime2.monthNumber,
            dayOfMonth = localDateTime2.dayOfMonth,
            hour = localDateTime2.hour,
            minute = localDateTime2.minute,
            second = 0,
            nanosecond = 0
        )

        // Check if the truncated LocalDateTimes are equal
        return truncated1 == truncated2
    }

    fun getUserNameByUID(userId: String) {
        viewModelScope.launch {
            // Every call launches its own coroutine, so with overlapping calls the lookup that
            // finishes last sets the name.
            _userName.value = firestoreRatesRepository.getUserNameByUID(userId)

        }
    }

    companion object {
        private const val TAG = "DetailsViewModel"
    }
}
