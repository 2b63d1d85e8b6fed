package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

/**
 * Typed String?, so a stored record may have no base currency.
 */
internal val ExchangeRateDBBaseCurrencyField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, String?> =
    ExchangeRateDB::baseCurrency
