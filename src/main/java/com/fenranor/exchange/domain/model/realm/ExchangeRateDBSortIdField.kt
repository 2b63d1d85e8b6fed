/*
 * Exposes ExchangeRateDB's sortId as a mutable property reference typed non-null Int.
 */
package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

internal val ExchangeRateDBSortIdField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, Int> =
    ExchangeRateDB::sortId
