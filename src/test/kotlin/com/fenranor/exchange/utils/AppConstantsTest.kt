/*
 * Pins the accepted and refused inputs of AppConstants' two patterns. Amounts allow grouping
 * commas and at most one dot, rates allow only digits and at most one dot, and both accept the
 * empty string.
 */
package com.fenranor.exchange.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class AppConstantsTest {
    @Test
    fun amountPatternTakesDigitsCommasAndOneDot() {
        val taken = listOf("", "1,000.5", "12.", ".5").map { AppConstants.onlyNumbersExpression.matches(it) }
        val refused = listOf("1.2.3", "12a", "-5").map { AppConstants.onlyNumbersExpression.matches(it) }
        assertEquals(listOf(true, true, true, true), taken)
        assertEquals(listOf(false, false, false), refused)
    }

    @Test
    fun ratePatternTakesPlainDecimalsOnly() {
        val taken = listOf("2100", "12.", ".5", "").map { AppConstants.decimalRegex.matches(it) }
        // 2,100 is refused here, although the amount pattern takes commas such as 1,000.5.
        val refused = listOf("2,100", "1.2.3", "1e5").map { AppConstants.decimalRegex.matches(it) }
        assertEquals(listOf(true, true, true, true), taken)
        assertEquals(listOf(false, false, false), refused)
    }
}
