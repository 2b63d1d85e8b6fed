/*
 * Stores three last-update timestamps and the two chosen currency codes in a key-value Settings
 * store. Each save writes one key. Each freshness check reads the matching timestamp key and
 * compares local calendar dates, so a save must happen before its check can return true. Currency
 * codes are stored as enum names and read back as a Flow that emits again on change when the store
 * can be observed.
 */
package com.fenranor.exchange.data.local.repository

import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.domain.repository.PreferencesRepository
import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.Settings
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Data counts as fresh on the same local calendar day as its last update.
 */
class PreferencesRepositoryImpl(private val settings: Settings) : PreferencesRepository {

    /**
     * Saves and reads share these keys, so renaming one leaves values already stored under the old
     * key unread.
     */
    companion object {
        const val TIMESTAMP_KEY = "lastUpdated"
        const val GOLD_TIMESTAMP_KEY = "lastUpdatedGold"
        const val CBM_TIMESTAMP_KEY = "lastUpdatedCBM"
        const val SOURCE_CURRENCY_KEY = "sourceCurrency"
        const val TARGET_CURRENCY_KEY = "targetCurrency"
        /**
         * The defaults are enum names, so readCode's valueOf always succeeds when nothing has been
         * saved.
         */
        val DEFAULT_SOURCE_CURRENCY = CurrencyCode.USD.name
        val DEFAULT_TARGET_CURRENCY = CurrencyCode.MMK.name
    }

    override suspend fun saveLastUpdatedTime(lastUpdated: Long) = settings.putLong(TIMESTAMP_KEY, lastUpdated)

    override suspend fun saveLastUpdatedTimeGold(lastUpdated: Long) = settings.putLong(GOLD_TIMESTAMP_KEY, lastUpdated)

    override suspend fun saveLastUpdatedTimeCBM(lastUpdated: Long) = settings.putLong(CBM_TIMESTAMP_KEY, lastUpdated)

    override suspend fun isDataFresh(currentTimestamp: Long) = isFresh(TIMESTAMP_KEY, currentTimestamp)

    override suspend fun isGoldDataFresh(currentTimestamp: Long) = isFresh(GOLD_TIMESTAMP_KEY, currentTimestamp)

    override suspend fun isCBMDataFresh(currentTimestamp: Long) = isFresh(CBM_TIMESTAMP_KEY, currentTimestamp)

    /**
     * A saved time of 23:59 and a current time of 00:01 the next day are two minutes apart but
     * fall on different dates, so this returns false. A key that was never saved also returns
     * false.
     */
    private fun isFresh(key: String, currentTimestamp: Long): Boolean {
        val saved = settings.getLongOrNull(key) ?: return false
        val zone = TimeZone.currentSystemDefault()
        return Instant.fromEpochMilliseconds(saved).toLocalDateTime(zone).date ==
                Instant.fromEpochMilliseconds(currentTimestamp).toLocalDateTime(zone).date
    }

    override suspend fun saveSourceCurrencyCode(code: String) = settings.putString(SOURCE_CURRENCY_KEY, code)

    override suspend fun saveTargetCurrencyCode(code: String) = settings.putString(TARGET_CURRENCY_KEY, code)

    override fun readSourceCurrencyCode() = readCode(SOURCE_CURRENCY_KEY, DEFAULT_SOURCE_CURRENCY)

    override fun readTargetCurrencyCode() = readCode(TARGET_CURRENCY_KEY, DEFAULT_TARGET_CURRENCY)

    /** Emits the saved code, then again on each save where the settings can be observed. */
    private fun readCode(key: String, default: String): Flow<CurrencyCode> {
        // valueOf throws IllegalArgumentException when a saved string is not a CurrencyCode name,
        // so only enum names should be saved under these keys.
        val read = { CurrencyCode.valueOf(settings.getString(key, default)) }
        val observable = settings as? ObservableSettings ?: return flowOf(read())
        return callbackFlow {
            trySend(read())
            // The listener keeps the flow open until the collector stops, and then awaitClose
            // deactivates it.
            val listener = observable.addStringListener(key, default) { trySend(read()) }
            awaitClose { listener.deactivate() }
        }
    }
}
