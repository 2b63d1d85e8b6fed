package com.fenranor.exchange.domain.model.realm

import kotlin.reflect.KMutableProperty1

/**
 * Typed String?, so a record may be stored without a title.
 */
internal val ExchangeRateDBTitleField: KMutableProperty1<@UnsafeVariance ExchangeRateDB, String?> =
    ExchangeRateDB::title
