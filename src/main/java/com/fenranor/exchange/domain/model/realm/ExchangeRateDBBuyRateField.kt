/*
 * Exposes ExchangeRateDB's buyRate as a mutable property reference typed non-null Double.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

internal val ExchangeRateDBBuyRateField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, Double> =
    ExchangeRateDB::buyRate
