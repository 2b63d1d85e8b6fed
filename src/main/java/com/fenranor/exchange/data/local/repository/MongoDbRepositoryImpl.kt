/*
 * Keeps exchange rates, gold rates, central-bank currency items and favorites in one local Realm
 * database and exposes each group as a flow. The constructor opens the Realm through
 * configureTheRealm, and every method then works through the shared nullable realm field; writes
 * are skipped when it is null. Each rate group follows one pattern: insert copies a single object
 * in a write transaction, read maps a live query into RequestState.Success, and clean-up deletes
 * every object of that type. Favorites are matched by itemId instead of being replaced wholesale.
 */
package com.fenranor.exchange.data.local.repository

import com.fenranor.exchange.domain.model.realm.CBMCurrencyItem
import com.fenranor.exchange.domain.model.realm.ExchangeRateDB
import com.fenranor.exchange.domain.model.realm.FavoriteRateDB
import com.fenranor.exchange.domain.model.realm.GoldRateDB
import com.fenranor.exchange.domain.repository.MongoDbRepository
import com.fenranor.exchange.domain.util.RequestState
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.ext.query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class MongoDbRepositoryImpl :
    MongoDbRepository {
    /**
     * Set by configureTheRealm during construction; every method checks it for null before use.
     */
    private var realm: Realm? = null

    init {
        configureTheRealm()
    }

    override fun configureTheRealm() {
        // Opens a new Realm only when none exists or the current one was closed, so repeated calls
        // reuse the open instance.
        if (realm == null || realm!!.isClosed()) {
            // The schema lists the four stored model classes, and only these can be queried or
            // written. Changing a model needs the schema version raised from 6. compactOnLaunch
            // lets Realm shrink the file when it opens.
            val config = RealmConfiguration.Builder(
                schema = setOf(
                    CBMCurrencyItem::class,
                    ExchangeRateDB::class,
                    GoldRateDB::class,
                    FavoriteRateDB::class
                )
            )
                .schemaVersion(6)
                .compactOnLaunch()
                .build()
            realm = Realm.open(config)
        }
    }

    //Exchange Rate
    override suspend fun insertCurrencyData(currency: ExchangeRateDB) {
        // Runs inside a write transaction; with no open realm the insert does nothing.
        realm?.write {
            copyToRealm(currency)
        }
    }

    override fun readCurrencyData(): Flow<RequestState<List<ExchangeRateDB>>> {
        return if (realm != null) {
            // asFlow emits the whole result set again each time ExchangeRateDB objects change, so
            // collectors always receive the full current list, not just the change.
            realm!!.query<ExchangeRateDB>()
                .asFlow()
                .map { result ->
                    RequestState.Success(
                        data = result.list
                    )
                }
        } else {
            flow {
                RequestState.Error(message = "Realm not configured!")
            }
        }
    }

    override suspend fun cleanUpCurrency() {
        realm?.write {
            // Deletes every ExchangeRateDB in one transaction; after that, the read flow emits an
            // empty list.
            val currency = this.query<ExchangeRateDB>()
            delete(currency)
        }
    }

    //GoldRate
    override suspend fun insertGoldData(currency: GoldRateDB) {
        realm?.write {
            copyToRealm(currency)
        }
    }

    override fun readGoldData(): Flow<RequestState<List<GoldRateDB>>> {
        return if (realm != null) {
            // Same live-query mapping as readCurrencyData, applied to gold rates.
            realm!!.query<GoldRateDB>()
                .asFlow()
                .map { result ->
                    RequestState.Success(
                        data = result.list
                    )
                }
        } else {
            flow {
                RequestState.Error(message = "Realm not configured!")
            }
        }
    }

    override suspend fun cleanUpGold() {
        realm?.write {
            // Removes all stored gold rates at once.
            val goldRate = this.query<GoldRateDB>()
            delete(goldRate)
        }
    }

    //CBMCurrency
    override suspend fun insertCBMCurrencyData(currency: CBMCurrencyItem) {
        realm?.write {
            copyToRealm(currency)
        }
    }

    override fun readCBMCurrencyData(): Flow<RequestState<List<CBMCurrencyItem>>> {
        return if (realm != null) {
            // Same live-query mapping, applied to central-bank currency items.
            realm!!.query<CBMCurrencyItem>()
                .asFlow()
                .map { result ->
                    RequestState.Success(
                        data = result.list
                    )
                }
        } else {
            flow {
                RequestState.Error(message = "Realm not configured!")
            }
        }
    }

    override suspend fun cleanUpCBM() {
        realm?.write {
            // Removes all stored central-bank currency items at once.
            val cbmCurrency = this.query<CBMCurrencyItem>()
            delete(cbmCurrency)
        }
    }

    //Favorite
    override suspend fun saveFavorites(favorites: List<FavoriteRateDB>) {
        realm?.write {
            // Upserts each favorite by itemId. For example, with {A} stored and [A, B] passed, A's
            // fields are overwritten, B is inserted, and nothing is removed.
            favorites.forEach { favoriteOnList ->
                val existingFavorite = query<FavoriteRateDB>(
                    "itemId == $0",
                    favoriteOnList.itemId
                ).first().find()
                if (existingFavorite != null) {
                    existingFavorite.apply {
                        // itemId is reassigned its own value, since the match was made on it.
                        itemId = favoriteOnList.itemId
                        itemType = favoriteOnList.itemType
                        favoritedAt = favoriteOnList.favoritedAt
                    }
                } else {
                    copyToRealm(favoriteOnList)
                }
            }
        }
    }

    override suspend fun getFavorites(): Flow<RequestState<List<FavoriteRateDB>>> {
        return if (realm != null) {
            realm!!.query<FavoriteRateDB>()
                .asFlow()
                .map { result ->
                    RequestState.Success(
                        data = result.list
                    )
                }
        } else {
            flow {
                RequestState.Error(message = "Realm not configured!")
            }
        }
    }

    override suspend fun updateFavorite(favoriteRate: FavoriteRateDB) {
        realm?.write {
            // Single-item form of the upsert in saveFavorites.
            val existingFavorite = query<FavoriteRateDB>(
                "itemId == $0",
                favoriteRate.itemId
            ).first().find()
            if (existingFavorite != null) {
                existingFavorite.itemId = favoriteRate.itemId
                existingFavorite.itemType = favoriteRate.itemType
                existingFavorite.favoritedAt = favoriteRate.favoritedAt
            } else {
                copyToRealm(favoriteRate)
            }
        }
    }

    override suspend fun deleteFavorite(favoriteRate: FavoriteRateDB) {
        realm?.write {
            val existingFavorite = query<FavoriteRateDB>(
                "itemId == $0",
                favoriteRate.itemId
            ).first().find()
            // Nothing is deleted when no stored favorite has this itemId.
            if (existingFavorite != null) {
                delete(existingFavorite)
            }
        }
    }

    override suspend fun updateAndRemoveByFavoriteList(favoriteRates: List<FavoriteRateDB>) {
        realm?.write {
            // Makes the stored favorites match the given list. Example: with {A, B, C} stored and
            // [B, D] passed, A and C are deleted, D is inserted, and B is kept as stored.
            val fullFavorites = query<FavoriteRateDB>().find()
            // Collects only the ids first, then re-queries each one by id before deleting it.
            val favoritesToRemove = fullFavorites
                .filter { storedFavorite ->
                    favoriteRates.none { it.itemId == storedFavorite.itemId }
                }.map { it.itemId }
            favoritesToRemove.forEach { id ->
                val existingFavorite = query<FavoriteRateDB>(
                    "itemId == $0",
                    id
                ).first().find()
                if (existingFavorite != null) {
                    delete(existingFavorite)
                }
            }
            // Runs after the removals, so only items from the given list remain to be checked.
            favoriteRates.forEach { updatedFavorite ->
                val existingFavorite = query<FavoriteRateDB>(
                    "itemId == $0",
                    updatedFavorite.itemId
                ).first().find()
                if (existingFavorite == null) {
                    copyToRealm(updatedFavorite)
                } else {
                    // findLatest only fetches the managed object, so a favorite that is already
                    // stored keeps its stored fields.
                    findLatest(existingFavorite)
                }
            }
        }
    }
}
