/*
 * Keeps three rate tables for the screen: currency rates, gold rates and CBM currencies. Each
 * table is read first from the local MongoDbRepository and refilled from a remote source when it
 * is empty or its preferences timestamp is stale. Currency and gold rates are refilled from
 * FirestoreRatesRepository and CBM rates from CurrencyApiService, and each refill rewrites the
 * local store and the in-memory list together. All three loads start concurrently from init and
 * share no state with each other. The same Firestore repository also handles user roles, the push
 * notifications sent from here, document deletion and the topic subscription, and their results
 * are published through StateFlows.
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenranor.exchange.domain.api.CurrencyApiService
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.RateStatus
import com.fenranor.exchange.domain.repository.FirestoreRatesRepository
import com.fenranor.exchange.domain.repository.MongoDbRepository
import com.fenranor.exchange.domain.repository.PreferencesRepository
import com.fenranor.exchange.domain.util.RequestState
import com.fenranor.exchange.domain.util.toCBMDTO
import com.fenranor.exchange.domain.util.toCBMRealmObject
import com.fenranor.exchange.domain.util.toExchangeDB
import com.fenranor.exchange.domain.util.toExchangeDTO
import com.fenranor.exchange.domain.util.toGoldDB
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

/**
 * Every load runs in viewModelScope, so work still in progress is cancelled when the ViewModel is
 * cleared.
 */
class MainViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val currencyApiService: CurrencyApiService,
    private val mongoDbRepository: MongoDbRepository,
    private val firestoreRatesRepository: FirestoreRatesRepository
): ViewModel() {

    companion object {
        private const val TAG = "HomeViewModel"
    }
    /**
     * The public property is the same snapshot list seen through a read-only type, so Compose
     * readers see each clear and addAll without the list being copied.
     */
    private val _exchangeRates = mutableStateListOf<ExchangeRate>()
    val exchangeRates: List<ExchangeRate>  = _exchangeRates

    private val _goldRates = mutableStateListOf<ExchangeRate>()
    val goldRates: List<ExchangeRate> = _goldRates

    /**
     * Stays Idle until getExchangeRateStatus runs at the end of a currency load that threw
     * nothing.
     */
    private val _rateMarketStatus = mutableStateOf<RateStatus>(RateStatus.Idle)
    val rateMarketStatus: State<RateStatus> = _rateMarketStatus

    /**
     * -1 means no role has been fetched yet; it changes only when a getUserRoleByUID lookup
     * completes.
     */
    private val _userRole = MutableStateFlow(-1)
    val userRole = _userRole.asStateFlow()

    /**
     * Null until the first sendPushNotification call finishes.
     */
    private val _pushNotificationResult = MutableStateFlow<String?>(null)
    val pushNotificationResult = _pushNotificationResult.asStateFlow()

    /**
     * Starts as "" and is also set to "" when a failed delete has no message, so those two cases
     * look the same here.
     */
    private val _deleteResult = MutableStateFlow<String>("")
    val deleteResult: StateFlow<String> = _deleteResult

    private val _allCBMCurrencies = mutableStateListOf<CurrencyApiItemResponse>()
    val allCBMCurrencies : List<CurrencyApiItemResponse> = _allCBMCurrencies

    /**
     * Is true only while loadNewGoldRates runs; the finally block always resets it.
     */
    private val _isGoldRateLoading = MutableStateFlow<Boolean>(false)
    val isGoldRateLoading: StateFlow<Boolean> = _isGoldRateLoading


    /**
     * Loading starts as soon as the ViewModel is built, with no call needed from the screen.
     */
    init{
        initializeData()
    }

    private fun initializeData() {
        viewModelScope.launch {
            // Each load is a separate child coroutine, so a slow or suspended one does not delay
            // the others.
            launch { loadNewGoldRates()}
            launch {  loadNewExchangeRates()}
            launch {  fetchCBMNewRates()}
            // launch returns at once, so this subscription goes out without waiting for any of the
            // three loads.
            subscribeToTopic("global")
        }

    }


    private fun subscribeToTopic(topic : String) {
        firestoreRatesRepository.subscribeToTopic(topic)
    }

    suspend fun saveUserToFireStore(): Boolean {
        return firestoreRatesRepository.saveUserToFireStore()
    }

    /**
     * first() takes one emission from the local read. An empty table triggers a remote fetch,
     * while a full one is shown at once and then refreshed only if the stored timestamp is stale.
     * Any exception is printed and swallowed, and it also skips the status update below.
     */
    private suspend fun loadNewExchangeRates(){
        try {
            mongoDbRepository.readCurrencyData().first().let { result ->
                if (result.isSuccess) {
                    if (result.successData.isEmpty()) {
                        println("HomeViewModel:: CCY DATABASE NEEDS DATA")
                        cacheExchangeRateData()
                    } else {
                        println("HomeViewModel: CCY Database is full")
                        _exchangeRates.clear()
                        _exchangeRates.addAll(result.successData.map { it.toExchangeDTO() })

                        if (!preferencesRepository.isDataFresh(
                                currentTimestamp = Clock.System.now().toEpochMilliseconds()
                            )
                        ) {
                            println("HomeViewModel: CCY DATA NOT FRESH")
                            cacheExchangeRateData()
                        } else {
                            println("HomeViewModel:: CCY DATA IS FRESH")
                        }
                    }
                } else if (result.isError) {
                    println("HomeViewModel:: ERROR READING LOCAL CCY DATABASE ${result.errorMessage}")
                }
            }
            // Freshness is checked again here, so the status reflects the preferences as they
            // stand after any refresh.
            getExchangeRateStatus()
        } catch (e: Exception) {
            println(e.message)
        }

    }

    /**
     * collect handles every emission of the remote flow and only returns when that flow ends. A
     * non-empty emission wipes the local table before inserting, so earlier rows never remain
     * beside new ones. An empty emission leaves both the store and the list unchanged.
     */
    private suspend fun cacheExchangeRateData() {
        firestoreRatesRepository.getExchangeRates().collect { result ->
            if (result.isNotEmpty()) {
                mongoDbRepository.cleanUpCurrency()
                result.forEach { exchange ->
                    println("HomeViewModel:: CCY ADDING ${exchange.baseCurrency}")
                    mongoDbRepository.insertCurrencyData(exchange.toExchangeDB())
                }
                _exchangeRates.clear()
                _exchangeRates.addAll(result)
            }else {
                println("HomeViewModel:: CCY FETCHING FAILED EMPTY DATA")
            }
        }
    }

    /**
     * Follows the same offline-first order as loadNewExchangeRates, but it also drives the loading
     * flag and does not update rateMarketStatus.
     */
    private suspend fun loadNewGoldRates(){
        println("HomeViewModel: Gold offline first")
        try {
            _isGoldRateLoading.value = true
            mongoDbRepository.readGoldData().first().let { result ->
                if (result.isSuccess) {
                    if (result.successData.isEmpty()) {
                        println("HomeViewModel:: Gold DATABASE NEEDS DATA")
                        cacheGoldRateData()
                    } else {
                        println("HomeViewModel: Gold Database is full")
                        _goldRates.clear()
                        _goldRates.addAll(result.successData.map { it.toExchangeDTO() })
                        if (!preferencesRepository.isGoldDataFresh(
                                currentTimestamp = Clock.System.now().toEpochMilliseconds()
                            )
                        ) {
                            println("HomeViewModel:: Gold DATA NOT FRESH")
                            cacheGoldRateData()
                        } else {
                            // The flag is cleared early on the fresh-data path; the finally block
                            // clears it again on every path.
                            _isGoldRateLoading.value = false
                            println("HomeViewModel:: Gold DATA IS FRESH")
                        }
                    }
                } else if (result.isError) {
                    _isGoldRateLoading.value =false

                    println("HomeViewModel:: ERROR READING LOCAL Gold DATABASE ${result.errorMessage}")
                }
            }
        } catch (e: Exception) {
            println(e.message)
        }finally {
            _isGoldRateLoading.value = false
        }

    }

    /**
     * Same replace-all rule as cacheExchangeRateData: the gold table is emptied only when the
     * remote emission has rows.
     */
    private suspend fun cacheGoldRateData() {
        firestoreRatesRepository.getGoldRates().collect { result ->
            if (result.isNotEmpty()) {
                mongoDbRepository.cleanUpGold()
                result.forEach { exchange ->
                    println("HomeViewModel:: Gold ADDING ${exchange.baseCurrency} ${exchange.targetCurrency}")
                    mongoDbRepository.insertGoldData(exchange.toGoldDB())
                }
                _goldRates.clear()
                _goldRates.addAll(result)
            }else {
                println("HomeViewModel:: Gold FETCHING FAILED EMPTY DATA")
            }
        }
    }

    fun getUserRoleByUID(userId: String){
        // This prints the role from before the lookup, which is -1 on the first call.
        println("HomeViewModel:_userRole called ${userRole.value}")
        viewModelScope.launch {
            // The value is set when the suspend call returns, and that lookup can finish after
            // this function has already returned.
            _userRole.value = firestoreRatesRepository.getRoleByUID(userId)
            println("HomeViewModel:_userRole${_userRole.value}")
        }
    }

    /**
     * topic, token and extraData default to null and are passed on unchanged to the repository.
     */
    fun sendPushNotification(
        target: String,
        title: String,
        body: String,
        image: String,
        topic: String? = null,
        token: String? = null,
        extraData: Map<String, String>? = null
    ) {
        viewModelScope.launch {
            val result = firestoreRatesRepository.sendPushNotification(
                target, title, body, image, topic, token, extraData
            )
            // A failed send stores its error message.
            _pushNotificationResult.value = result.getOrElse { it.message ?: "" }
        }
    }

   // Runs the delete in viewModelScope; the outcome or error message goes to deleteResult.
   suspend fun deleteDocument(collection: String, documentId: String){
        // The caller gets control back before the delete finishes, so the result has to be read
        // from deleteResult.
        viewModelScope.launch {
            _deleteResult.value = firestoreRatesRepository.deleteDocument(collection, documentId).getOrElse {
                it.message ?: ""
            }
        }

    }

    /**
     * CBM rates come from CurrencyApiService instead of Firestore, and this path sets no status
     * flag.
     */
    private suspend fun fetchCBMNewRates() {
        try {
            mongoDbRepository.readCBMCurrencyData().first().let { result ->
                    if (result.isSuccess) {
                        if (result.successData.isEmpty()){
                            println("HomeViewModel:: DATABASE NEEDS DATA")
                            cacheTheData()
                        }else {
                            println("HomeViewModel: Database is full")
                            _allCBMCurrencies.clear()
                            _allCBMCurrencies.addAll(result.successData.map { it.toCBMDTO() })

                            if (!preferencesRepository.isCBMDataFresh(
                                    currentTimestamp = Clock.System.now().toEpochMilliseconds()
                                )
                            ) {
                                println("HomeViewModel:: DATA NOT FRESH")
                                cacheTheData()
                            }else {
                                println("HomeViewModel:: DATA IS FRESH")
                            }
                        }
                    }else if (result.isError){
                        println("HomeViewModel:: ERROR READING LOCAL DATABASE ${result.errorMessage}")
                    }
                }

        } catch (e: Exception) {
            println(e.message)
        }

    }

    private suspend fun cacheTheData() {
        // This is a single response rather than a flow, so one success or failure decides the
        // outcome. A failure keeps the cached rows and the list as they were.
        currencyApiService.getForexCbmRates().let { response->
            if (response.isSuccess){
                // The old CBM rows are removed before any insert, so the table holds only this
                // response's items.
                mongoDbRepository.cleanUpCBM()
                response.successData.forEach {
                    mongoDbRepository.insertCBMCurrencyData(it.toCBMRealmObject())
                }
                println("HomeViewModel:: UPDATING CCY Currencies")
                _allCBMCurrencies.clear()
                _allCBMCurrencies.addAll(response.successData)
            }else if (response.isError){
                println("HomeViewModel:: FETCHING FAILED ${response.errorMessage}")
            }
        }

    }

    /**
     * If the preferences say the currency data is still fresh for the current epoch-millisecond
     * time, the status becomes Fresh; otherwise it becomes Stale.
     */
    private suspend fun getExchangeRateStatus() {
        val isFresh = preferencesRepository.isDataFresh(
            currentTimestamp = Clock.System.now().toEpochMilliseconds()
        )
        _rateMarketStatus.value = if (isFresh) RateStatus.Fresh else RateStatus.Stale
    }
}
