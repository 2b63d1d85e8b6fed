package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

/**
 * Non-null String, so every record carries metadata (empty when there is none).
 */
internal val ExchangeRateDBMetadataField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, String> =
    ExchangeRateDB::metadata
