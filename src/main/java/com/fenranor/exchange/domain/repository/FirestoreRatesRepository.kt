/*
 * Declares the remote-store contract for exchange and gold rates. Suspend functions add or update
 * rate entries per currency pair, look up a user's role and name, save the user, delete documents
 * and send push notifications. The non-suspending getters return Flows of current or historical
 * rates, with the historical ones capped by limit. Most writes report success as a Boolean.
 */
package com.fenranor.exchange.domain.repository

import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.HistoricalRate
import kotlin.Result
import kotlinx.coroutines.flow.Flow

interface FirestoreRatesRepository {
    suspend fun addExchangeRatesByCCY(
        baseTargetCurrency: String,
        historicalRate: HistoricalRate,
        userId: String?
    ): Boolean

    suspend fun addGoldRatesByCCY(
        baseTargetCurrency: String,
        historicalRate: HistoricalRate,
        userId: String?
    ): Boolean

    suspend fun getRoleByUID(userId: String): Int

    suspend fun getUserNameByUID(userId: String): String

    fun getExchangeRates(): Flow<List<ExchangeRate>>

    fun getGoldRates(): Flow<List<ExchangeRate>>

    fun getExchangeRatesByBaseCCY(baseTargetCurrency: String, limit: Long): Flow<List<HistoricalRate>>

    fun getCBMExchangeRatesByBaseCCY(baseTargetCurrency: String, limit: Long): Flow<List<HistoricalRate>>

    fun getGoldRatesByBaseCCY(baseTargetCurrency: String, limit: Long): Flow<List<HistoricalRate>>

    fun subscribeToTopic(topic: String)

    suspend fun saveUserToFireStore(): Boolean

    suspend fun updateRecentExchangeRates(
        documentId: String,
        baseCurrency: String,
        targetCurrency: String,
        newBuyRate: Double,
        newSellRate: Double,
        isLatestItem: Boolean,
    ): Boolean

    suspend fun updateRecentGoldRates(
        documentId: String,
        baseCurrency: String,
        targetCurrency: String,
        newBuyRate: Double,
        newSellRate: Double,
        isLatestItem: Boolean,
    ): Boolean




    /**
     * Returns a Result instead of a Boolean, so the caller gets either a string or the failure's
     * exception rather than a bare false.
     */
    suspend fun deleteDocument(collection: String, documentId: String): Result<String>
    /**
     * topic, token and extraData default to null, so callers pass only the routing fields and
     * extra payload they need.
     */
    suspend fun sendPushNotification(
        target: String,
        title: String,
        body: String,
        image: String,
        topic: String? = null,
        token: String? = null,
        extraData: Map<String, String>? = null
    ): Result<String>

}
