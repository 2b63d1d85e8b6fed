package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

/**
 * Typed String?, so a stored record may have no target currency.
 */
internal val ExchangeRateDBTargetCurrencyField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, String?> =
    ExchangeRateDB::targetCurrency
