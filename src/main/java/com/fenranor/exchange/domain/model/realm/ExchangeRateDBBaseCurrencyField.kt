package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

/**
 * Non-null String, so every record carries a base currency.
 */
internal val ExchangeRateDBBaseCurrencyField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, String> =
    ExchangeRateDB::baseCurrency
