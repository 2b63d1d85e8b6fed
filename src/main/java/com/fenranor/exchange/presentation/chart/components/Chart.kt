/*
 * Draws a filled line chart of a ChartState's points, with a canvas of y-axis labels to its left.
 * The points' y values feed the chart, and their highest and lowest values set the label range.
 * The fill color comes from lastValue through getColorStatus. The labels' width is measured once
 * from a sample string and then used both as the chart's start padding and as the canvas width, so
 * the two sit side by side without overlapping.
 */
package com.fenranor.exchange.presentation.chart.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.presentation.chart.LineChartView
import com.fenranor.exchange.presentation.chart.model.ChartDataSet
import com.fenranor.exchange.presentation.chart.state.ChartState
import com.fenranor.exchange.presentation.chart.state.Point
import com.fenranor.exchange.presentation.chart.style.ChartViewDefaults
import com.fenranor.exchange.presentation.chart.style.LineChartDefaults
import com.fenranor.exchange.utils.getColorStatus
import com.fenranor.exchange.utils.yAxisDrawing

@Composable
fun Chart(
    lastValue: Double,
    charts: ChartState
) {
    val chart = charts.chart
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current

    // Keyed on the points, so new points in charts.chart move these bounds; they are restored
    // after recreation while the points stay the same.
    val upperValue by rememberSaveable(chart) { mutableDoubleStateOf(chart.getUpperValue()) }
    val lowerValue by rememberSaveable(chart) { mutableDoubleStateOf(chart.getLowerValue()) }

    // Measures the width of the sample label "44.4K" and converts it to dp, so the label column is
    // wide enough for labels of that length.
    val yAxisWidth by remember {
        derivedStateOf {
            val textWidth = textMeasurer.measure("44.4K").size.width
            density.run { textWidth.toDp() }
        }
    }

    // Only the y values reach the chart view, and the title is left empty.
    val dataset = ChartDataSet(
        values = chart.map { it.y },
        title = ""
    )

    // A zero line width, no grid and no labels leave just the colored fill. The 24.dp inner
    // padding matches the canvas's 24.dp vertical padding, which keeps the labels level with the
    // plotted area.
    val lineChartStyle = LineChartDefaults.style(
        lineColor = Color.DarkGray,
        lineWidth = 0f,
        showGridLines = false,
        fillColor = lastValue.getColorStatus(),
        showFill = true,
        horizontalLinesCount = 0f,
        showLabels = false,
        verticalLinesCount = 0f,
        gridLineColor = Color.DarkGray,
        chartViewStyle = ChartViewDefaults.style(
            innerPadding = 24.dp,
            outerPadding = 0.dp,
            scrubberCircleSize = 0.dp,
            chartBackgroundColor = MaterialTheme.colorScheme.background
        )
    )

    val bodyMediumOnBg = MaterialTheme.typography.bodyMedium
        .copy(color = MaterialTheme.colorScheme.onBackground)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(390.dp)
            .padding(16.dp)
    ) {
        // Chart
        Box(
            modifier = Modifier
                .padding(start = yAxisWidth)
        ) {
            LineChartView(
                dataSet = dataset,
                style = lineChartStyle
            )
        }

        // Y axis labels and horizontal lines
        Canvas(
            modifier = Modifier
                .requiredWidth(yAxisWidth)
                .fillMaxHeight()
                .padding(vertical = 24.dp)
        ) {
            // Dividing the height by the pixel size of 8.dp makes the density cancel out. For
            // example, 390.dp minus 32.dp of padding and 48.dp of vertical padding leaves a 310.dp
            // canvas, and 310 / 8 gives a spacing of 38.75.
            val yAxisGridLineCount = 8.dp
            val gridSpacing = size.height / yAxisGridLineCount.toPx()

            yAxisDrawing(
                upperValue = upperValue.toFloat(),
                lowerValue = lowerValue.toFloat(),
                textMeasure = textMeasurer,
                spacing = gridSpacing,
                yAxisStyle = bodyMediumOnBg,
                yAxisRange = 4
            )
        }

        val xAxisTextStyle = MaterialTheme.typography.bodyMedium
            .copy(color = MaterialTheme.colorScheme.onBackground)
        val xAxisTextMeasurer = rememberTextMeasurer()
    }
}

/**
 * The upper bound is the highest y plus 1.0, so a maximum of 12.5 gives 13.5. An empty list gives
 * 0.0.
 */
private fun List<Point>.getUpperValue(): Double =
    this.maxOfOrNull { it.y }?.plus(1.0) ?: 0.0

/**
 * The lower bound is the lowest y as a Double, or 0.0 when the list is empty.
 */
private fun List<Point>.getLowerValue(): Double =
    this.minOfOrNull { it.y }?.toDouble() ?: 0.0
