/*
 * Pairs a chosen CurrencyCode with the converter side it was picked for.
 */
package com.fenranor.exchange.domain.model

/**
 * Which side of the converter a currency pick is for; None while no picker is open.
 */
sealed class CurrencyType(val code: CurrencyCode) {
    data class Source(val currencyCode: CurrencyCode) : CurrencyType(currencyCode)
    data class Target(val currencyCode: CurrencyCode) : CurrencyType(currencyCode)
    /**
     * The base constructor requires a code, so None carries MMK.
     */
    data object None : CurrencyType(CurrencyCode.MMK)
}
