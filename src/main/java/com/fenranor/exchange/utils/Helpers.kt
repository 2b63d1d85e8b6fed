/*
 * Provides the drawing and data helpers behind a Compose exchange-rate chart. Both x-axis
 * functions measure the formatted upperValue label, which is the same text yAxisDrawing draws at
 * the top of the axis. They start their labels three quarters of that width to the right, so both
 * axes depend on formatToThousandsMillionsBillions. Historical rates become ChartState points
 * through convertToChartState, whose extension form only delegates to the top-level one. The date
 * helpers use the device's current time zone; toLocalDateTime expects epoch seconds, while
 * toFormattedString expects epoch milliseconds.
 */
package com.fenranor.exchange.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.presentation.chart.state.ChartState
import com.fenranor.exchange.presentation.chart.state.Point
import com.fenranor.exchange.presentation.ui.theme.CustomGreen
import com.fenranor.exchange.presentation.ui.theme.CustomRed

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import kotlin.math.abs
import kotlin.ranges.coerceAtMost

/**
 * Reads the receiver as epoch seconds, not milliseconds.
 */
fun Long.toLocalDateTime(): LocalDateTime {
    return Instant
        .fromEpochSeconds(this)
        .toLocalDateTime(TimeZone.currentSystemDefault())
}

/**
 * Draws one label per entry, xRegionWidth dp apart; null entries print as "null" through toString,
 * and nothing is drawn when specialChart is set.
 */
fun DrawScope.xAxisDrawing(
    xAxisData: List<String?>,
    textMeasure: TextMeasurer,
    xAxisStyle: TextStyle,
    specialChart: Boolean,
    upperValue: Float,
    xRegionWidth: Float
) {
    if (specialChart) return
    val yAxisTextMaxWidth = textMeasure
        .measure(
            text = AnnotatedString(formatToThousandsMillionsBillions(upperValue))
        ).size.width


    for(i in xAxisData.indices) {
        // The integer division rounds down, so a 50 px measured width gives 50 - 12 = 38 px of
        // padding, which is then converted to dp.
        val basePadding = (yAxisTextMaxWidth - (yAxisTextMaxWidth / 4)).toDp()

        // xRegionWidth is read as dp, so with i = 2 and xRegionWidth = 30 the label starts 60 dp
        // past basePadding.
        val labelPadding = basePadding + (i * xRegionWidth).dp

        drawContext.canvas.nativeCanvas.apply {
            // x is clamped to the canvas width so late labels never start past the right edge; y
            // sits at height / 1.07, about 93% of the way down.
            drawText(
                textMeasurer = textMeasure,
                text = xAxisData[i].toString(),
                topLeft = Offset(
                    x = labelPadding.coerceAtMost(size.width.toDp()).toPx(),
                    y = size.height / 1.07f
                ),
                style = xAxisStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

fun DrawScope.xAxisLabel(
    xAxisLabel: String,
    textMeasure: TextMeasurer,
    xAxisStyle: TextStyle,
    specialChart: Boolean,
    upperValue: Float,
    xRegionWidth: Float,
) {
    if (specialChart) return
    val yAxisTextMaxWidth = textMeasure
        .measure(
            text = AnnotatedString(formatToThousandsMillionsBillions(upperValue))
        ).size.width

    val basePadding = (yAxisTextMaxWidth - (yAxisTextMaxWidth / 4)).toDp()

    // The offset is fixed at 90 regions, so with xRegionWidth = 1 the label starts 90 dp past
    // basePadding before clamping.
    val labelPadding = basePadding + (90 * xRegionWidth).dp

    drawContext.canvas.nativeCanvas.apply {
        drawText(
            textMeasurer = textMeasure,
            text = xAxisLabel,
            topLeft = Offset(
                x = labelPadding.coerceAtMost(size.width.toDp()).toPx(),
                y = size.height / 1.07f
            ),
            style = xAxisStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}


/**
 * Draws yAxisRange + 1 labels, from lowerValue at the bottom to upperValue at the top; yAxisRange
 * must be positive, since both divisions use it.
 */
fun DrawScope.yAxisDrawing(
    upperValue: Float,
    lowerValue: Float,
    textMeasure: TextMeasurer,
    spacing: Float,
    yAxisStyle: TextStyle,
    yAxisRange: Int,
) {
    // With lowerValue 0, upperValue 100 and yAxisRange 4, stepValue is 25, giving labels "0.0",
    // "25.0" and so on up to "100.0".
    val stepValue = (upperValue - lowerValue) / yAxisRange
    for (i in 0..yAxisRange) {
        drawContext.canvas.nativeCanvas.apply {
            drawText(
                textMeasurer = textMeasure,
                text = formatToThousandsMillionsBillions(lowerValue + (stepValue * i)),
                topLeft = Offset(
                    0f,
                    (size.height.toDp() - spacing.dp - (((size.height.toDp() - spacing.dp) * i) / yAxisRange)).toPx()
                ),
                style = yAxisStyle
            )
        }
    }
}

/**
 * Divides by the largest unit that fits, then keeps one digit, so 1_234_567f gives "1.2M";
 * magnitudes of 1e12 or more return the literal "Infinity".
 */
private fun formatToThousandsMillionsBillions(value: Float): String {
    return when {
        abs(value) < 1_000f -> value.format("")
        abs(value) < 1_000_000f -> (value / 1000).format("K")
        abs(value) < 1_000_000_000f -> (value / 1000000).format("M")
        abs(value) < 1_000_000_000_000f -> (value / 1000000000).format("B")
        else -> "Infinity"
    }
}

/**
 * status is appended verbatim after the digit, so 2.5f with "K" gives "2.5K".
 */
fun Float.format(status: String): String {
    val wholePart = this.toInt()
    // Truncates rather than rounds, keeping one digit: 1.2345 becomes "1.2". The digit is read from
    // the float's decimal form, so 1.3f (stored just below 1.3) still gives "1.3".
    val decimalPart = ((this.toBigDecimal() - wholePart.toBigDecimal()) * 10.toBigDecimal()).toInt()
    return "$wholePart.$decimalPart$status"
}

fun Double.getColorStatus(): Color {
    // Zero counts as green; only strictly negative values are red.
    return if (this < 0) CustomRed else CustomGreen
}

/**
 * Both branches set loading to false; an empty list gives empty data with an error message, while
 * otherwise errorMessage is empty.
 */
fun convertToChartState(historicalRates: List<HistoricalRate>): ChartState {
    if (historicalRates.isEmpty()) {
        return ChartState(
            loading = false,
            data = emptyList(),
            errorMessage = "No data available"
        )
    }

    // Keeps the input order without sorting, and sellRate is narrowed to Float.
    val dataPoints = historicalRates.map { rate ->
        Point(
            x = rate.timestamp,
            y = rate.sellRate.toFloat()
        )
    }

    return ChartState(
        loading = false,
        data = dataPoints,
        errorMessage = ""
    )
}

/**
 * Without the rename, this extension and the top-level function would compile to the same JVM
 * signature taking a List.
 */
@JvmName("convertToChartStateExt")
fun List<HistoricalRate>.convertToChartState(): ChartState = convertToChartState(this)

/**
 * Uses the year at call time in the device's zone.
 */
fun getCurrentYear() = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).year

fun LocalDateTime.formatAsDateString(): String {
    // Only the date part is kept, in ISO form, and the time is dropped.
    return "$date"
}

/**
 * Reads the receiver as epoch milliseconds, unlike toLocalDateTime, which takes seconds.
 */
fun Long.toFormattedString(): String {
    val date = Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.currentSystemDefault())
    return date.date.toString() // Returns in format YYYY-MM-DD
}
