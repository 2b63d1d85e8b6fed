/*
 * Three freshness states, each carrying a fixed title text.
 */
package com.fenranor.exchange.domain.model

sealed class RateStatus(val title: String) {
    data object Idle : RateStatus("Rates")
    data object Fresh : RateStatus("Fresh rates")
    data object Stale : RateStatus("Rates are not fresh")
}
