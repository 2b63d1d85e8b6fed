/*
 * Formats doubles with digit grouping, as whole numbers or to two decimals; the extensions
 * delegate to the plain functions.
 */
package com.fenranor.exchange.common

import java.text.DecimalFormat

fun formatNumber(number: Double): String {
    // Fractions are dropped with half-even rounding: 2.5 gives "2", 1234.6 gives "1,235".
    val formatFloat = DecimalFormat("#,###")
    return formatFloat.format(number)
}

fun formatNumber2Decimal(number: Double): String {
    val formatFloat = DecimalFormat("#,##0.00")
    return formatFloat.format(number)
}

@JvmName("formatNumberExt")
fun Double.formatNumber(): String = formatNumber(this)

@JvmName("formatNumber2DecimalExt")
fun Double.formatNumber2Decimal(): String = formatNumber2Decimal(this)
