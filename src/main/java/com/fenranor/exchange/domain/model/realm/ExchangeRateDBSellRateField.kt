/*
 * Exposes ExchangeRateDB's sellRate as a mutable property reference typed non-null Double.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

internal val ExchangeRateDBSellRateField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, Double> =
    ExchangeRateDB::sellRate
