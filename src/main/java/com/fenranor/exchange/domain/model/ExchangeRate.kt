package com.fenranor.exchange.domain.model

import kotlinx.serialization.Serializable
import org.mongodb.kbson.BsonObjectId

/**
 * Every field has a default, so it builds without arguments; each new instance gets a fresh
 * BsonObjectId.
 */
@Serializable
data class ExchangeRate(
    var id: BsonObjectId = BsonObjectId(),
    var baseCurrency: String = "",
    var targetCurrency: String = "",
    var buyRate: Double = 0.0,
    var sellRate: Double = 0.0,
    var source: String = "",
    var metadata: String = "",
    var timestamp: Long = 0L,
    var title: String = "",
    var sortId: Int = 0
)
