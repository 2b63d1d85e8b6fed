package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

/**
 * Non-null String, so every record carries a source.
 */
internal val ExchangeRateDBSourceField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, String> =
    ExchangeRateDB::source
