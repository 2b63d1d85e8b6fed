/*
 * Keeps a user's favorite rates in step between the Firestore subcollection
 * USERS/{userId}/favorites and a local store reached through mongoDbRepository. The two read paths
 * pull those documents and decode them into FavoriteRate, then either copy them into the local
 * store or emit them as a flow. The single-item and list update and delete methods write the local
 * store first and then Firestore, while the list replacement commits a Firestore batch before
 * changing the local store. Exceptions are caught, logged to Crashlytics and turned into false or
 * an empty list instead of being thrown. Reads take the user id from firebaseUserRepository, and
 * writes take it from the caller.
 */
package com.fenranor.exchange.data.remote.repository

import com.fenranor.exchange.domain.model.FavoriteRate
import com.fenranor.exchange.domain.repository.FirestoreRatesFavoriteRepository
import com.fenranor.exchange.domain.repository.MongoDbRepository
import com.fenranor.exchange.domain.util.FirebaseUserRepository
import com.fenranor.exchange.domain.util.toFavoriteRateDB
import com.fenranor.exchange.domain.util.toFavoriteRateDBList
import com.fenranor.exchange.utils.CrashlyticsHelper
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.firestore.firestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FirestoreRatesFavoriteRepositoryImpl(
    private val mongoDbRepository: MongoDbRepository,
    private val firebaseUserRepository: FirebaseUserRepository
) : FirestoreRatesFavoriteRepository {
    private val firestore = Firebase.firestore

    override suspend fun fetchAndSyncFavoriteRates(): Boolean {
        return try {
            // With no signed-in user this returns false before Firestore or the local store is
            // touched.
            val userId = firebaseUserRepository.getCurrentUser()?.uid ?: return false
            val snapshot = firestore.collection("USERS/$userId/favorites").get()
            // mapNotNull drops documents that decode to null, and ServerTimestampBehavior.NONE
            // yields null for pending server timestamps rather than an estimate.
            val remoteItems = snapshot.documents.mapNotNull {
                it.data<FavoriteRate>(ServerTimestampBehavior.NONE)
            }
            mongoDbRepository.saveFavorites(remoteItems.toFavoriteRateDBList())
            true
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            e.printStackTrace()
            false
        }
    }

    override fun getFavoriteRates(limit: Long): Flow<List<FavoriteRate>> = flow {
        try {
            // With no signed-in user there are no favorites to read.
            val userId = firebaseUserRepository.getCurrentUser()?.uid ?: return@flow emit(emptyList())
            // limit caps the documents read, so limit 5 against 12 stored favorites emits at most
            // 5, in Firestore's default document-id order.
            val snapshot = firestore.collection("USERS/$userId/favorites").limit(limit).get()
            val items: List<FavoriteRate> = snapshot.documents.mapNotNull {
                it.data<FavoriteRate>(ServerTimestampBehavior.NONE)
            }
            emit(items)
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            e.printStackTrace()
            println("firestore > Error: ${e.message}")
            CrashlyticsHelper.logError(e)
            // The flow completes normally here, so collectors see the same empty list for an error
            // as for having no favorites.
            emit(emptyList())
        }
    }

    override suspend fun updateIsFavoriteRates(
        userId: String, isFavorited: Boolean, favoriteRate: FavoriteRate
    ): Boolean {
        return try {
            // The local change happens first; if the Firestore write then throws, it stays in
            // place and false is returned.
            mongoDbRepository.updateFavorite(favoriteRate.toFavoriteRateDB())
            val docRef = firestore.collection("USERS").document(userId)
                .collection("favorites").document(favoriteRate.itemId)

            // The document id is itemId, and merge = true writes only this object's fields,
            // keeping other fields already in the document.
            docRef.set(favoriteRate, merge = true)
            true
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            e.printStackTrace()
            false
        }
    }

    override suspend fun updateIsFavoriteRatesList(
        userId: String, favoriteRates: List<FavoriteRate>
    ): Boolean {
        return try {
            mongoDbRepository.saveFavorites(favoriteRates.toFavoriteRateDBList())
            val favoritesRef = firestore.collection("USERS").document(userId)
                .collection("favorites")
            // Each set is a separate write, so a failure part way leaves the earlier documents
            // written and the local save already done.
            favoriteRates.forEach {
                favoritesRef.document(it.itemId).set(it, merge = true)
            }
            true
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("updateIsFavoriteRatesList >> ${e.message}")
            e.printStackTrace()
            false
        }
    }

    override suspend fun updateAndRemoveFavoriteRatesList(
        userId: String, favoriteRates: List<FavoriteRate>
    ): Boolean {
        return try {
            val favoritesRef = firestore.collection("USERS").document(userId)
                .collection("favorites")

            val snapshot = favoritesRef.get()
            val existingDocs = snapshot.documents.mapNotNull {
                it.data<FavoriteRate>(ServerTimestampBehavior.NONE)
            }

            // Add items missing remotely, delete remote items no longer in the given list
            val existingItemIds = existingDocs.map { it.itemId }
            // Example: remote holds A and B, the list holds B and C, so C is written, A is deleted
            // and B is left untouched remotely.
            val toAddOrUpdate = favoriteRates.filter { it.itemId !in existingItemIds }
            val toRemove = existingDocs.filter { it.itemId !in favoriteRates.map { it.itemId } }

            // The batch applies every set and delete together on commit, so the remote list is not
            // left half changed.
            firestore.batch().apply {
                toAddOrUpdate.forEach {
                    set(favoritesRef.document(it.itemId), it)
                }
                toRemove.forEach {
                    delete(favoritesRef.document(it.itemId))
                }
            }.commit()
            // The local store is only changed after the batch commit has succeeded.
            mongoDbRepository.updateAndRemoveByFavoriteList(favoriteRates.toFavoriteRateDBList())
            true
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("updateIsFavoriteRatesList >> ${e.message}")
            e.printStackTrace()
            false
        }
    }

    override suspend fun deleteFavoriteRates(
        userId: String, favoriteRate: FavoriteRate
    ): Boolean {
        return try {
            // The local row is removed first; if the Firestore delete then throws, it remains
            // removed and false is returned.
            mongoDbRepository.deleteFavorite(favoriteRate.toFavoriteRateDB())
            val docRef = firestore.collection("USERS").document(userId)
                .collection("favorites").document(favoriteRate.itemId)

            docRef.delete()
            true
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            e.printStackTrace()
            false
        }
    }

}
