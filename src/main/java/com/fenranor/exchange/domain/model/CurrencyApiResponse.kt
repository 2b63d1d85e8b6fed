/*
 * Serializable response holding metadata plus currency items keyed by string.
 */
package com.fenranor.exchange.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CurrencyApiResponse(
    val meta: MetaData,
    val data: Map<String, CurrencyApiItemResponse>
)
