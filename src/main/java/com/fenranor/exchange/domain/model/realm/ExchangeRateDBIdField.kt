package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1
import org.mongodb.kbson.BsonObjectId

// Property references to the persisted fields
internal val ExchangeRateDBIdField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, BsonObjectId> =
    ExchangeRateDB::id
