/*
 * Serializable history response with a numeric timestamp and a custom-decoded rates map.
 */
package com.fenranor.exchange.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CbmHistoryApiResponse(
    val info: String,
    val description: String,
    val timestamp: Long,
    @Serializable(with = RatesSerializer::class)
    val rates: Map<String, String> = emptyMap()
)
