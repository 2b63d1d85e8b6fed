/*
 * Holds the converter screen's currency state as Compose state and keeps it in step with a local
 * database cache, a remote rates source and the stored preferences. On creation it loads the rates
 * first, then starts collecting the saved source and target codes, resolving each one against the
 * loaded list. fetchNewRates fills the shared list from the cache and pulls remote rates when the
 * cache is empty or preferences report the data as not fresh, then sets the market status. UI
 * events refresh, swap or save the selections, and saving only writes preferences, which the read
 * collectors observe.
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fenranor.exchange.domain.api.CurrencyApiService
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.RateStatus
import com.fenranor.exchange.domain.repository.FirestoreRatesRepository
import com.fenranor.exchange.domain.repository.MongoDbRepository
import com.fenranor.exchange.domain.repository.PreferencesRepository
import com.fenranor.exchange.domain.util.RequestState
import com.fenranor.exchange.domain.util.addMMK
import com.fenranor.exchange.domain.util.toExchangeDB
import com.fenranor.exchange.domain.util.toExchangeDTO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.datetime.Clock

class ConverterViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val currencyApiService: CurrencyApiService,
    private val mongoDbRepository: MongoDbRepository,
    private val firestoreRatesRepository: FirestoreRatesRepository
) : ViewModel() {

    companion object {
        private const val TAG = "HomeViewModel"
    }

    /**
     * Stays Idle until fetchNewRates completes, then becomes Fresh or Stale.
     */
    private var _rateMarketStatus: MutableState<RateStatus> = mutableStateOf(RateStatus.Idle)
    val rateMarketStatus: State<RateStatus> = _rateMarketStatus

    private var _sourceMarketCurrency: MutableState<RequestState<ExchangeRate>> =
        mutableStateOf(RequestState.Idle)
    val sourceMarketCurrency: State<RequestState<ExchangeRate>> = _sourceMarketCurrency

    private var _targetMarketCurrency: MutableState<RequestState<ExchangeRate>> =
        mutableStateOf(RequestState.Idle)
    val targetMarketCurrency: State<RequestState<ExchangeRate>> = _targetMarketCurrency

    /**
     * The one list that both loaders replace, and that every code lookup searches; the UI gets it
     * through the read-only view below.
     */
    private var _allCurrencies: SnapshotStateList<ExchangeRate> = mutableStateListOf()
    val allMarketCurrencies: List<ExchangeRate> = _allCurrencies

    /**
     * Order matters here: fetchNewRates suspends until the list is filled, so the collectors
     * started next search a loaded list. Started earlier, their first codes would match nothing
     * and show Error.
     */
    init {
        viewModelScope.launch {
            fetchNewRates()
            readSourceCurrency()
            readTargetCurrency()
        }
    }

    fun sendEvent(event: ConverterUiEvent) {
        when (event) {
            is ConverterUiEvent.RefreshRates -> {
                viewModelScope.launch {
                    fetchNewRates()
                    // The picked currencies are looked up again, so they carry the new rates.
                    listOf(_sourceMarketCurrency, _targetMarketCurrency).forEach { selected ->
                        val code = (selected.value as? RequestState.Success)?.data?.baseCurrency
                        // Example: a source selection of USD is replaced by the USD entry from the
                        // refreshed list. A code that is no longer in the list leaves that
                        // selection as it was.
                        _allCurrencies.find { it.baseCurrency == code }?.let { selected.value = RequestState.Success(it) }
                    }
                }
            }
            is ConverterUiEvent.SwitchCurrencies -> {
                switchCurrencies()
            }
            is ConverterUiEvent.SaveSourceCurrencyCode -> {
                saveSourceCurrencyCode(event.code)
            }
            is ConverterUiEvent.SaveTargetCurrencyCode -> {
                saveTargetCurrencyCode(event.code)
            }
        }
    }

    private fun readSourceCurrency() {
        viewModelScope.launch(Dispatchers.Main) {
            // collectLatest drops handling of an older code when a newer one arrives. Matching
            // uses the emitted value's name against baseCurrency, so a stored code named EUR
            // selects the entry whose baseCurrency is EUR. No match gives an Error state, and
            // later list changes do not re-run this lookup.
            preferencesRepository.readSourceCurrencyCode()
                .collectLatest { userSourceCurrencyCode ->
                    // Loop through the list of available currencies
                    val selectedCurrency = _allCurrencies
                        .find { currencyDTO ->
                            currencyDTO.baseCurrency == userSourceCurrencyCode.name
                        }

                    if (selectedCurrency != null) {
                        _sourceMarketCurrency.value = RequestState.Success(selectedCurrency)
                    } else {
                        _sourceMarketCurrency.value = RequestState.Error("Couldn't find the selected currency.")
                    }
                }
        }
    }

    /**
     * Mirrors readSourceCurrency, but reads and writes the target selection.
     */
    private fun readTargetCurrency() {
        viewModelScope.launch(Dispatchers.Main) {
            preferencesRepository.readTargetCurrencyCode()
                .collectLatest { userTargetCurrencyCode ->
                    // Loop through the list of available currencies
                    val selectedCurrency = _allCurrencies
                        .find { currencyDTO ->
                            currencyDTO.baseCurrency == userTargetCurrencyCode.name
                        }

                    if (selectedCurrency != null) {
                        _targetMarketCurrency.value = RequestState.Success(selectedCurrency)
                    } else {
                        _targetMarketCurrency.value = RequestState.Error("Couldn't find the selected currency.")
                    }
                }
        }
    }


    private suspend fun fetchNewRates() {
        try {
            // first() takes a single snapshot of the cache flow instead of keeping the collection
            // open.
            val localCache = mongoDbRepository.readCurrencyData().first()
            if (localCache.isSuccess) {
                if (localCache.getSuccessData().isNotEmpty()) {
                    println("$TAG: Database is full")
                    _allCurrencies.clear()
                    // The list is rebuilt from cached rows mapped back to models, with the entries
                    // from addMMK appended after them.
                    _allCurrencies.addAll(
                        localCache.getSuccessData().map { it.toExchangeDTO() }
                                + addMMK()
                    )

                    // Freshness is decided by preferences from the current epoch milliseconds.
                    // Cached data stays shown while a refresh runs.
                    val isDataFresh = preferencesRepository.isDataFresh(
                        Clock.System.now().toEpochMilliseconds()
                    )

                    if (!isDataFresh) {
                        println("$TAG: DATA NOT FRESH")
                        cacheExchangeRateData()
                    } else {
                        println("$TAG: DATA IS FRESH")
                    }

                } else {
                    // fetch from Firestore
                    println("$TAG: DATABASE NEEDS DATA")
                    cacheExchangeRateData()
                }
            } else if (localCache.isError) {
                // On a failed local read the list keeps whatever it held before, which is empty on
                // first launch.
                println("$TAG: ERROR READING LOCAL DATABASE ${localCache.getErrorMessage()}")
            }
            // Reached after any load that does not throw, including a failed local read; an
            // exception skips it and marks the rates stale, which offers the refresh.
            getRateStatus()
        } catch (e: Exception) {
            println(e.message)
            _rateMarketStatus.value = RateStatus.Stale
        }
    }


    private suspend fun cacheExchangeRateData() {
        // collect handles every emission, and fetchNewRates does not go on until this flow
        // completes.
        firestoreRatesRepository.getExchangeRates().collect() { dailyRates ->
            if (dailyRates.isEmpty()) {
                println("$TAG: CCY FETCHING FAILED EMPTY DATA")
                // An empty result skips this emission, so the database and list keep their
                // previous rates.
                return@collect
            }
            // Old rows are cleared first so that rates from different loads do not mix in the
            // cache.
            mongoDbRepository.cleanUpCurrency()
            dailyRates.forEach { ccy ->
                println("$TAG: CCY ADDING ${ccy.baseCurrency}")
                mongoDbRepository.insertCurrencyData(ccy.toExchangeDB())
            }
            _allCurrencies.clear()
            // The list takes the remote values directly rather than re-reading the database.
            _allCurrencies.addAll(dailyRates + addMMK())
        }
    }

    private suspend fun getRateStatus() {
        val isFresh = preferencesRepository.isDataFresh(Clock.System.now().toEpochMilliseconds())
        // Checked again after loading, so the status reflects the state after any remote fetch.
        _rateMarketStatus.value = if (isFresh) RateStatus.Fresh else RateStatus.Stale
    }

    /**
     * Swaps only the in-memory selections and leaves preferences unchanged. A later emission of a
     * stored code overwrites the swapped value.
     */
    private fun switchCurrencies() {
        val previousSourceCurrency = _sourceMarketCurrency.value
        val previousTargetCurrency = _targetMarketCurrency.value

        _sourceMarketCurrency.value = previousTargetCurrency
        _targetMarketCurrency.value = previousSourceCurrency
    }

    private fun saveSourceCurrencyCode(code: String) {
        // The preference write runs on the IO dispatcher. The new selection reaches the screen
        // through the read collectors, not from here.
        viewModelScope.launch(Dispatchers.IO) {
            preferencesRepository.saveSourceCurrencyCode(code)
        }
    }

    private fun saveTargetCurrencyCode(code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            preferencesRepository.saveTargetCurrencyCode(code)
        }
    }
}
