/*
 * Serializable rate response; rates maps string keys to string values, kept unparsed.
 */
package com.fenranor.exchange.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CbmRateApiResponse(
    val rates: Map<String, String>
)
