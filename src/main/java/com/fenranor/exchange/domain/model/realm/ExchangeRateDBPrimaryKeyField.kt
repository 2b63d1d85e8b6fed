package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1
import org.mongodb.kbson.BsonObjectId

// Property reference to the primary key
internal val ExchangeRateDBPrimaryKeyField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, BsonObjectId> =
    ExchangeRateDB::id
