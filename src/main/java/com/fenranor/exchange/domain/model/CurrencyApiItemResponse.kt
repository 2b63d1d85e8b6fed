/*
 * Serializable mutable currency item; every field has a default, so it can be built without
 * arguments.
 */
package com.fenranor.exchange.domain.model

import kotlinx.serialization.Serializable
import org.mongodb.kbson.BsonObjectId

@Serializable
class CurrencyApiItemResponse(
    var id: BsonObjectId = BsonObjectId(),
    var code: String = "",
    var name: String = "",
    var value: Double = 0.0,
    var imageUrl: String = "https://cdn-icons-png.flaticon.com/128/591/591971.png",
    var timestamp: Long = 0L,
)
