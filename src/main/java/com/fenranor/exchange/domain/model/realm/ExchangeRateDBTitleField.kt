package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

/**
 * Non-null String, so every record carries a title (empty when there is none).
 */
internal val ExchangeRateDBTitleField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, String> =
    ExchangeRateDB::title
