/*
 * Serializable response holding metadata strings and a map of string rate values.
 */
package com.fenranor.exchange.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CbmApiResponse(
    val info: String,
    val description: String,
    val timestamp: String,
    val rates: Map<String, String>
)
