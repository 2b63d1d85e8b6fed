/*
 * Checks the formatting helpers against sample history and values: one record kept per day, chart
 * points taken from sell rates, 12-hour times and number rounding.
 */
package com.fenranor.exchange.utils

import com.fenranor.exchange.domain.model.HistoricalRate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.Assert.assertEquals
import org.junit.Test

class FormattingTest {
    /**
     * Built in the system default zone, so each record falls on the 2nd or 3rd day of the month in
     * local time.
     */
    private fun at(day: Int, hour: Int) = LocalDateTime(2025, 1, day, hour, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
    private fun rate(day: Int, hour: Int, sell: Double) = HistoricalRate(date = "", time = "", buyRate = sell, sellRate = sell, timestamp = at(day, hour))

    @Test
    fun historyKeepsTheFirstRecordOfEachDayAndChartsSellRates() {
        val rates = listOf(rate(3, 18, 4470.0), rate(3, 9, 4460.0), rate(2, 9, 4450.0))
        // The list runs newest first and the first record of each day is kept: 4470 at 18:00 on
        // the 3rd rather than 4460 at 9:00, then 4450.
        assertEquals(listOf(4470.0, 4450.0), filterByUniqueDay(rates).map { it.sellRate })
        val chart = convertToChartState(rates)
        // The chart keeps every record, in input order, with sellRate as y.
        assertEquals(listOf(4470f, 4460f, 4450f), chart.chart.map { it.y })
        assertEquals("No data available", convertToChartState(emptyList()).errorMessage)
    }

    @Test
    fun timesAndNumbersFormatAsTheScreensShowThem() {
        assertEquals(listOf("12:05:09 AM", "12:00:00 PM", "01:30:00 PM"),
            listOf(LocalTime(0, 5, 9), LocalTime(12, 0), LocalTime(13, 30)).map { formatTimeWithAmPm(it) })
        // 1234.5 / 1000 = 1.2345 shows as 1.2K, and 4470.5555 rounds up to 4470.56.
        assertEquals(listOf("1.2K", "3.0", "4470.56"), listOf(1234.5f.div(1000).format("K"), formatToTwoDecimalPlaces(3.0), formatToTwoDecimalPlaces(4470.5555)))
        assertEquals("USD_MMK", toBaseTarget("USD", "MMK"))
    }
}
