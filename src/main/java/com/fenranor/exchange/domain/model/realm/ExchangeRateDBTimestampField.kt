/*
 * Exposes ExchangeRateDB's timestamp as a mutable property reference typed non-null Long.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

internal val ExchangeRateDBTimestampField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, Long> =
    ExchangeRateDB::timestamp
