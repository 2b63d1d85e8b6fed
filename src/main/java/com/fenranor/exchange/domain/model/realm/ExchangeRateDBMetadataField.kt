package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

/**
 * Typed String?, so metadata may be absent on a stored record.
 */
internal val ExchangeRateDBMetadataField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, String?> =
    ExchangeRateDB::metadata
