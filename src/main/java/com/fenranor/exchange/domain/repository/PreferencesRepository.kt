/*
 * Declares storage for three separate last-updated times, for general, gold and CBM data, each
 * with a freshness check given the current timestamp, plus the source and target currency codes,
 * saved as Strings and read back as Flows of CurrencyCode.
 */
package com.fenranor.exchange.domain.repository

import com.fenranor.exchange.domain.model.CurrencyCode
import kotlinx.coroutines.flow.Flow

interface PreferencesRepository {
    suspend fun saveLastUpdatedTime(lastUpdated: Long)
    suspend fun saveLastUpdatedTimeGold(lastUpdated: Long)
    suspend fun saveLastUpdatedTimeCBM(lastUpdated: Long)
    suspend fun isDataFresh(currentTimestamp: Long): Boolean
    suspend fun isGoldDataFresh(currentTimestamp: Long): Boolean
    suspend fun isCBMDataFresh(currentTimestamp: Long): Boolean
    suspend fun saveSourceCurrencyCode(code: String)
    suspend fun saveTargetCurrencyCode(code: String)
    fun readSourceCurrencyCode(): Flow<CurrencyCode>
    fun readTargetCurrencyCode(): Flow<CurrencyCode>
}
