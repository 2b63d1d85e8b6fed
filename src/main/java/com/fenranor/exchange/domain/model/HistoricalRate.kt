package com.fenranor.exchange.domain.model

import kotlinx.serialization.Serializable

/**
 * Represents a historical exchange rate.
 */
@Serializable
data class HistoricalRate(
    val documentId: String? = null,
    val date: String,
    val time: String,
    val buyRate: Double,
    val sellRate: Double,
    val timestamp: Long = 0L,
    val ownerId: String? = null
)
