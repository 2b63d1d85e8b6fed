package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

/**
 * Non-null String, so every record carries a target currency.
 */
internal val ExchangeRateDBTargetCurrencyField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, String> =
    ExchangeRateDB::targetCurrency
