/*
 * Stateless helpers for the exchange-rate app. They convert epoch timestamps to local date-times
 * and format times and dates for display. They map currency code strings to flag drawables and
 * country names, with fallbacks. They also reduce rate history to one record per calendar day and
 * do small rate arithmetic. Several functions read the system clock or the device's default time
 * zone, so their results depend on when and where they run.
 */
package com.fenranor.exchange.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.domain.model.HistoricalRate

import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.bebas_nue_regular
import altevia.composeapp.generated.resources.ic_converter

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.Font

/**
 * The timestamp is read as epoch milliseconds; 0 gives 1970-01-01T00:00 on a UTC device and 02:00
 * on a UTC+2 device.
 */
fun getLocalDateTimeFromLong(timestamp: Long): LocalDateTime {
    val instant = Instant.fromEpochMilliseconds(timestamp)
    return instant.toLocalDateTime(TimeZone.currentSystemDefault())
}

/**
 * Both this extension and the plain function compile to a static method taking one long, so the
 * distinct JVM name avoids a signature clash.
 */
@JvmName("getLocalDateTimeFromLongExt")
fun Long.getLocalDateTimeFromLong(): LocalDateTime = getLocalDateTimeFromLong(this)

@Composable
fun GetBebasFontFamily(): FontFamily {
    val bebasFont =
        FontFamily(
            Font(Res.font.bebas_nue_regular)
        )
    return bebasFont
}

/**
 * valueOf needs an exact, case-sensitive enum constant name, so "usd" or an unknown code throws
 * and falls back to the converter icon.
 */
fun getCurrencyFlag(currencyCode: String): DrawableResource {
    return try {
        CurrencyCode.valueOf(currencyCode).flag
    } catch (e: IllegalArgumentException) {
        Res.drawable.ic_converter
    }
}

/**
 * Uses the same exact-name lookup as getCurrencyFlag, falling back to "Unknown".
 */
fun getCurrencyName(currencyCode: String): String {
    return try {
        CurrencyCode.valueOf(currencyCode).country
    } catch (e: IllegalArgumentException) {
        "Unknown"
    }
}

fun formatTimeWithAmPm(time: LocalTime): String {
    val hour = time.hour
    val minute = time.minute
    val second = time.second

    val amPm = if (hour >= 12) "PM" else "AM"
    // For example, 13:05:09 gives hour12 1 and "01:05:09 PM", and 00:30:00 gives 0, corrected to
    // "12:30:00 AM".
    val hour12 = hour % 12
    val hour12Corrected = if (hour12 == 0) 12 else hour12  // 12 AM/PM for 00:00/12:00

    val formattedHour = hour12Corrected.toString().padStart(2, '0')
    val formattedMinute = minute.toString().padStart(2, '0')
    val formattedSecond = second.toString().padStart(2, '0')

    return "$formattedHour:$formattedMinute:$formattedSecond $amPm"
}

fun getCurrentDateFormatted(timestamp: String): String {
    return kotlinx.datetime.Clock.System.now().toString()
}

fun getCurrentLocalTimestamp(): Long {
    val now = Clock.System.now()
    // Convert to milliseconds since epoch
    return now.toEpochMilliseconds()
}

fun HistoricalRate.toMap(): Map<String, Any> {
    return mapOf(
        "date" to this.date,
        "time" to this.time,
        "buyRate" to this.buyRate,
        "sellRate" to this.sellRate,
        "timestamp" to this.timestamp
    )
}

/**
 * Gives forms such as "22nd March, 2024." The enum name MARCH is lowercased and its first letter
 * is capitalized, and day 12 takes "th" through the 11..13 branch.
 */
fun displayCurrentDateTime(): String {
    val now =
        Clock.System.now().toLocalDateTime(
            TimeZone.currentSystemDefault()
        )
    val day = now.dayOfMonth

    val monthStr =
        now.month.toString().lowercase()
            .replaceFirstChar {
                if (it.isLowerCase()) {
                    it.titlecase()
                } else {
                    it.toString()
                }
            }
    val year = now.year

    // 11th, 12th and 13th take "th" regardless of the last digit
    val suffix =
        when (day) {
            in 11..13 -> "th"
            else -> {
                when (day % 10) {
                    1 -> "st"
                    2 -> "nd"
                    3 -> "rd"
                    else -> "th"
                }
            }
        }

    return "$day$suffix $monthStr, $year."
}

/**
 * Unlike the millisecond helpers above, the input is read as epoch seconds, and the output is
 * ISO-8601 in UTC with a trailing Z.
 */
fun convertTimestampToISO(timestamp: Long): String {
    return Instant.fromEpochSeconds(timestamp)
        .toString()
}

/**
 * Keeps the first record seen for each calendar day in the device's time zone, in order of first
 * appearance. If the input is sorted newest first, the latest record of each day survives. An
 * empty list returns an empty list.
 */
fun filterByUniqueDay(historicalRates: List<HistoricalRate>): List<HistoricalRate> {
    val uniqueMap = LinkedHashMap<String, HistoricalRate>()  // Store the first record for each unique day

    // Iterate through all rates and store only the first occurrence of each day
    for (rate in historicalRates) {
        val instant = Instant.fromEpochMilliseconds(rate.timestamp)  // Convert timestamp to Instant
        val localDate =
            instant.toLocalDateTime(TimeZone.currentSystemDefault()).date  // Convert Instant to LocalDate

        val dayKey = localDate.toString()  // Use the date as the unique key for the day

        // If this day hasn't been added yet, add the record
        if (!uniqueMap.containsKey(dayKey)) {
            uniqueMap[dayKey] = rate
        }
    }

    // Return the filtered list of records, one per unique day
    return uniqueMap.values.toList()
}

/**
 * The distinct JVM name avoids the same signature clash as getLocalDateTimeFromLongExt.
 */
@JvmName("filterByUniqueDayExt")
fun List<HistoricalRate>.filterByUniqueDay(): List<HistoricalRate> = filterByUniqueDay(this)

fun formatToTwoDecimalPlaces(value: Double): String {
    val factor = 100.0  // Rounding to 2 decimal places
    // For example, 3.14159 becomes 314.159, which rounds to 314 and gives "3.14". toString adds no
    // padding, so 2.5 stays "2.5".
    return (kotlin.math.round(value * factor) / factor).toString()
}

/**
 * String templates render null as "null", so a null base with target "USD" gives "null_USD".
 */
fun toBaseTarget(base: String?, target: String?): String {
    return "${base}_$target"
}

fun calculateConversionRateMmkUniteIntoUsdUnite(
    usdValueInMMKUnite: Double,
    targetValueInMMKUnite: Double
): Double {
    // If one USD costs 3500 MMK and one unit of the target costs 100 MMK, the result is 35 target
    // units per USD. A zero divisor yields Infinity or NaN rather than an exception.
    return usdValueInMMKUnite / targetValueInMMKUnite
}

fun calculateExchangeRate(source: Double, target: Double): Double {
    return source / target
}


/**
 * For example, 10 units at a rate of 35 give 350.
 */
fun convert(amount: Double, exchangeRate: Double): Double {
    return amount * exchangeRate
}
