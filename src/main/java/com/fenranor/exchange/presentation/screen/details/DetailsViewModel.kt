/*
 * Backs a currency-pair details screen by exposing state flows that are filled from repository
 * calls launched in viewModelScope. Historical exchange and gold rates come from
 * firestoreRatesRepository. Edited buy and sell rates are written back through the same
 * repository, with a flag saying whether the edit falls in the same UTC minute as the cached rate.
 * Favorites are read once from mongoDbRepository when the view model is built, and read again
 * after every toggle. A toggle writes through firestoreRatesFavoriteRepository when a Firebase
 * user is signed in, and otherwise raises a login prompt in DetailsUiState.
 */
package com.fenranor.exchange.presentation.screen.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.FavoriteRate
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.domain.repository.FirestoreRatesFavoriteRepository
import com.fenranor.exchange.domain.repository.FirestoreRatesRepository
import com.fenranor.exchange.domain.repository.MongoDbRepository
import com.fenranor.exchange.domain.util.FirebaseUserRepository
import com.fenranor.exchange.domain.util.toFavoriteRateList
import com.fenranor.exchange.utils.AppConstants
import com.fenranor.exchange.utils.CrashlyticsHelper
import com.fenranor.exchange.utils.getCurrencyName
import com.fenranor.exchange.utils.toBaseTarget
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class DetailsViewModel(
    private val firestoreRatesRepository: FirestoreRatesRepository,
    private val firestoreRatesFavoriteRepository: FirestoreRatesFavoriteRepository,
    private val firebaseUserRepository: FirebaseUserRepository,
    private val mongoDbRepository: MongoDbRepository
) : ViewModel() {

    private val _historicalExchangeRates = MutableStateFlow<List<HistoricalRate>>(emptyList())
    val historicalExchangeRates: StateFlow<List<HistoricalRate>> = _historicalExchangeRates

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    private val _exchangeRates = MutableStateFlow<List<ExchangeRate>>(emptyList())
    val exchangeRates: StateFlow<List<ExchangeRate>> = _exchangeRates

    private val _goldRates = MutableStateFlow<List<ExchangeRate>>(emptyList())
    val goldRates: StateFlow<List<ExchangeRate>> = _goldRates

    /**
     * Written only by observeFavoriteRatesList and read by isFavorite, so it shows the last
     * successful read and not pending toggles.
     */
    private val _favoriteOriginalList = MutableStateFlow<List<FavoriteRate>>(emptyList())
    val favoriteOriginalList: StateFlow<List<FavoriteRate>>
        get() = _favoriteOriginalList

    // Login status and login prompt state
    private val _uiState = MutableStateFlow(DetailsUiState())
    val uiState: StateFlow<DetailsUiState>
        get() = _uiState

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the flows declared
     * below it exist; both calls touch only flows declared above.
     */
    init {
        observeFavoriteRatesList()
        checkUserLoggedIn()
    }

    private val _historicalGoldRates = MutableStateFlow<List<HistoricalRate>>(emptyList())
    val historicalGoldRates: StateFlow<List<HistoricalRate>> = _historicalGoldRates

    // Result of the last rate update
    private val _updateExchangeRate = MutableStateFlow(false)
    val updateExchangeRate: StateFlow<Boolean> = _updateExchangeRate

    private val _userName = MutableStateFlow("")
    val userName: StateFlow<String> = _userName

    // Hides the login prompt
    fun hideLoginPrompt() {
        // Clears the flag that onFavoriteClicked sets for signed-out users and leaves
        // isUserLoggedIn as it is.
        _uiState.update { it.copy(showLoginPrompt = false) }
    }

    /**
     * Sets isLoading, clears any old error, then replaces the list on every emission; isLoading
     * drops only when collect returns, that is, when the upstream flow completes or throws.
     */
    fun loadHistoricalExchangeRates(baseTargetCurrency: String, limit: Long) {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            try {
                firestoreRatesRepository
                    .getExchangeRatesByBaseCCY(baseTargetCurrency, limit)
                    .collect { exchangeRates ->
                        _historicalExchangeRates.value = exchangeRates.sortedWith(
                            compareByDescending<HistoricalRate> { it.date }
                                .thenByDescending { it.time }
                        )
                    }
            } catch (e: Exception) {
                CrashlyticsHelper.logError(e)
                // The message may itself be null, which leaves errorMessage looking the same as
                // "no error".
                _errorMessage.value = e.message
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Unlike the exchange-rate loader, this one leaves isLoading and errorMessage alone, catches
     * nothing and keeps the repository's order.
     */
    fun loadHistoricalGoldRates(baseTargetCurrency: String, limit: Long) {
        viewModelScope.launch {
            firestoreRatesRepository
                .getGoldRatesByBaseCCY(baseTargetCurrency, limit)
                .collect { historicalGoldRates ->
                    _historicalGoldRates.value = historicalGoldRates
                }
        }
    }

    fun updateExchangeRates(
        documentId: String,
        baseCurrency: String,
        targetCurrency: String,
        timestamp: String,
        newBuyRate: Double,
        newSellRate: Double
    ) {
        // Takes the first cached rate for the pair; if none is found, or it has no timestamp, the
        // flag below is false and timestamp is never parsed.
        val recentExchangeRate = exchangeRates.value.find {
            it.baseCurrency == baseCurrency && it.targetCurrency == targetCurrency
        }
        println("Time compare >>>>" + recentExchangeRate?.timestamp)
        println("Time compare >>>>$timestamp")
        val originalTimestamp = recentExchangeRate?.timestamp
        // timestamp.toLong() runs on the caller's thread before any launch and throws on
        // non-numeric text; example: cached 60000 and new "119999" both fall at 00:01 UTC, so the
        // result is true.
        val areEqualUpToMinute = originalTimestamp?.let { compareTimestamps(it, timestamp.toLong()) } ?: false
        if (areEqualUpToMinute) {
            println("Timestamps match when truncated to minutes.")
        } else {
            println("Timestamps do not match.")
        }

        viewModelScope.launch {
            // The minute-match flag is passed through as is, and the repository's Boolean result
            // becomes updateExchangeRate.
            val updateExchangeRate = firestoreRatesRepository.updateRecentExchangeRates(
                documentId,
                baseCurrency,
                targetCurrency,
                newBuyRate,
                newSellRate,
                areEqualUpToMinute
            )
            _updateExchangeRate.value = updateExchangeRate
        }
    }

    /**
     * Both epoch-millisecond values are read in UTC, so the result does not depend on the device
     * time zone. Seconds and nanoseconds are dropped, so this checks calendar-minute buckets
     * rather than a 60-second window: 119999 and 120000 are 1 ms apart but compare false.
     */
    private fun compareTimestamps(timestamp1: Long, timestamp2: Long): Boolean {
        val instant1 = Instant.fromEpochMilliseconds(timestamp1)
        val instant2 = Instant.fromEpochMilliseconds(timestamp2)

        val localDateTime1 = instant1.toLocalDateTime(TimeZone.UTC)
        val localDateTime2 = instant2.toLocalDateTime(TimeZone.UTC)

        // Compare only the date and time up to the minute
        val truncatedLocalDateTime1 = LocalDateTime(
            localDateTime1.year,
            localDateTime1.monthNumber,
            localDateTime1.dayOfMonth,
            localDateTime1.hour,
            localDateTime1.minute
        )

        val truncatedLocalDateTime2 = LocalDateTime(
            localDateTime2.year,
            localDateTime2.monthNumber,
            localDateTime2.dayOfMonth,
            localDateTime2.hour,
            localDateTime2.minute
        )

        return truncatedLocalDateTime1 == truncatedLocalDateTime2
    }

    /**
     * Overwrites userName with whatever the repository returns; calls made close together may
     * finish in any order.
     */
    fun getUserNameByUID(userId: String) {
        viewModelScope.launch {
            val userName = firestoreRatesRepository.getUserNameByUID(userId)
            _userName.value = userName
        }
    }

    /**
     * Evaluated once from init, so a later sign-in does not change isUserLoggedIn;
     * onFavoriteClicked checks the current user again on its own.
     */
    private fun checkUserLoggedIn() {
        val currentUser = firebaseUserRepository.getCurrentUser()
        _uiState.update { currentState ->
            currentState.copy(isUserLoggedIn = currentUser != null)
        }
    }

    /**
     * Null arguments become the text "null" through interpolation, e.g. (null, "USD") gives
     * "null_USD"; only items whose itemId is exactly base, underscore, target match.
     */
    fun isFavorite(base: String?, target: String?): Boolean {
        val itemId = "${base}_$target"
        return _favoriteOriginalList.value.any { it.itemId == itemId }
    }

    /**
     * Takes only the first emission, so each call is a one-time reload, and a failed result keeps
     * the previous list.
     */
    private fun observeFavoriteRatesList() {
        viewModelScope.launch {
            mongoDbRepository.getFavorites().first().let { result ->
                if (result.isSuccess) {
                    _favoriteOriginalList.value = result.successData.toFavoriteRateList().toMutableList()
                }
            }
        }
    }

    /**
     * isFavorited is the desired new state: false deletes the entry and true writes it, and the
     * favorites are reloaded only after that write returns.
     */
    fun onFavoriteClicked(isFavorited: Boolean, base: String, target: String) {
        val currentUser = firebaseUserRepository.getCurrentUser()
        if (currentUser != null) {
            val userId = currentUser.uid
            viewModelScope.launch {
                val baseTarget = toBaseTarget(base, target)
                val currencyName = getCurrencyName(base)
                // The title is the name of the base currency only, and itemId comes from
                // toBaseTarget for the pair.
                val favoriteRate = FavoriteRate(
                    userId = userId,
                    itemId = baseTarget,
                    itemType = AppConstants.FAVORITE.MARKET_RATES.toString(),
                    base = base,
                    target = target,
                    title = currencyName
                )
                if (!isFavorited) {
                    firestoreRatesFavoriteRepository.deleteFavoriteRates(userId, favoriteRate)
                } else {
                    firestoreRatesFavoriteRepository.updateIsFavoriteRates(userId, isFavorited, favoriteRate)
                }
                // Reload the favorite list
                observeFavoriteRatesList()
            }
        } else {
            // User is not logged in: show a login prompt
            _uiState.update { currentState ->
                currentState.copy(showLoginPrompt = true)
            }
        }
    }
}
