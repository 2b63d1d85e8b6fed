/*
 * Declares the remote contract for a user's favorite rates. Suspend calls update, remove, delete
 * or sync favorites for a user id and report success as a Boolean. getFavoriteRates instead
 * returns a Flow of favorites bounded by a limit.
 */
package com.fenranor.exchange.domain.repository

import com.fenranor.exchange.domain.model.FavoriteRate
import kotlinx.coroutines.flow.Flow

interface FirestoreRatesFavoriteRepository {
    suspend fun updateAndRemoveFavoriteRatesList(
        userId: String,
        favoriteRates: List<FavoriteRate>
    ): Boolean

    suspend fun updateIsFavoriteRatesList(userId: String, favoriteRates: List<FavoriteRate>): Boolean

    suspend fun updateIsFavoriteRates(
        userId: String,
        isFavorited: Boolean,
        favoriteRate: FavoriteRate
    ): Boolean

    suspend fun deleteFavoriteRates(userId: String, favoriteRate: FavoriteRate): Boolean

    suspend fun fetchAndSyncFavoriteRates(): Boolean

    fun getFavoriteRates(limit: Long): Flow<List<FavoriteRate>>

}
