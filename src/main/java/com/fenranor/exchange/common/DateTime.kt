/*
 * Converts kotlinx LocalDateTime values to and from text using caller-supplied patterns.
 */
package com.fenranor.exchange.common

import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinLocalDateTime

object DateTime {

    /**
     * Converts through epoch milliseconds in the system zone, so SimpleDateFormat prints the same
     * wall-clock time.
     */
    fun format(dateTime: LocalDateTime, format: String): String {
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        return formatter.format(
            dateTime.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
        )
    }

    /**
     * Input must carry a zone or offset for ZonedDateTime.parse; the parsed local time is kept,
     * not converted.
     */
    fun getDateTime(string: String, format: String): LocalDateTime {
        val formatter = DateTimeFormatter.ofPattern(format)
        return ZonedDateTime.parse(string, formatter).toLocalDateTime().toKotlinLocalDateTime()
    }
}
