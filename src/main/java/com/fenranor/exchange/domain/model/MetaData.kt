/*
 * Holds the time of the last update, read from JSON key last_updated_at.
 */
package com.fenranor.exchange.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetaData(
    @SerialName("last_updated_at")
    val lastUpdatedAt: String
)
