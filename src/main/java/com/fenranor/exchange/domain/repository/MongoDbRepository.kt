/*
 * Declares the local database contract. configureTheRealm prepares the store. Read functions
 * return Flows of RequestState-wrapped lists for currency, gold and CBM items. Suspend functions
 * insert or clear each of those kinds and save, update, delete or replace favorites.
 */
package com.fenranor.exchange.domain.repository

import com.fenranor.exchange.domain.model.realm.CBMCurrencyItem
import com.fenranor.exchange.domain.model.realm.ExchangeRateDB
import com.fenranor.exchange.domain.model.realm.FavoriteRateDB
import com.fenranor.exchange.domain.model.realm.GoldRateDB
import com.fenranor.exchange.domain.util.RequestState
import kotlinx.coroutines.flow.Flow

interface MongoDbRepository {
    fun configureTheRealm()
    fun readCurrencyData(): Flow<RequestState<List<ExchangeRateDB>>>
    fun readGoldData(): Flow<RequestState<List<GoldRateDB>>>
    fun readCBMCurrencyData(): Flow<RequestState<List<CBMCurrencyItem>>>
    suspend fun insertCurrencyData(currency: ExchangeRateDB)
    suspend fun insertGoldData(currency: GoldRateDB)
    suspend fun insertCBMCurrencyData(currency: CBMCurrencyItem)
    suspend fun cleanUpCurrency()
    suspend fun cleanUpGold()
    suspend fun cleanUpCBM()

    suspend fun saveFavorites(favorites: List<FavoriteRateDB>)
    suspend fun updateFavorite(favoriteRate: FavoriteRateDB)
    suspend fun deleteFavorite(favoriteRate: FavoriteRateDB)
    suspend fun updateAndRemoveByFavoriteList(favoriteRates: List<FavoriteRateDB>)
    /**
     * Unlike the other reads, getFavorites is itself suspending as well as returning a Flow.
     * Obtaining the Flow therefore already requires a coroutine, before any collection starts.
     */
    suspend fun getFavorites(): Flow<RequestState<List<FavoriteRateDB>>>

}
