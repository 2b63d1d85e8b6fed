package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

/**
 * Typed String?, so the source may be left null on a record.
 */
internal val ExchangeRateDBSourceField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, String?> =
    ExchangeRateDB::source
