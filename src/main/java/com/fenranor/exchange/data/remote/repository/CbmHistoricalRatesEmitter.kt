/*
 * Reads the newest historical rate documents for one currency pair from Firestore and emits them
 * as a single list to the collector. The repository supplies the Firestore instance and parses
 * each document. A thrown exception leads to an empty list being emitted instead.
 */
package com.fenranor.exchange.data.remote.repository

import dev.gitlive.firebase.firestore.Direction
import com.fenranor.exchange.domain.model.HistoricalRate

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<HistoricalRate>>.emitCbmHistoricalRates(
    baseTargetCurrency: String,
    repository: FirestoreRatesRepositoryImpl,
    limit: Long,
) {
    println(baseTargetCurrency)
    try {
        val historicalRef = repository.firestore.collection("CBM-EXCHANGE-RATE/$baseTargetCurrency/historicalRates")
        // Newest first by timestamp, capped at limit.
        val query = historicalRef
            .orderBy("timestamp", Direction.DESCENDING)
            .limit(limit)
        val snapshot =
            query
                .get()

        // Documents that cannot be parsed are skipped
        val documents = snapshot.documents.mapNotNull { document ->
            repository.parseCBMHistoricalRatesDocument(document)
        }

        emit(documents)

    } catch (e: Exception) {
        e.printStackTrace()
        println("firestore > Error: ${e.message}")
        // The collector still receives a value, an empty list, when reading or parsing fails.
        emit(emptyList())
    }
}
