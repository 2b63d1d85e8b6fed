/*
 * Draws a line chart in Compose: an optional title over a Canvas with evenly spaced grid lines,
 * the data line, an optional gradient fill below it and an optional dot on the last point, all set
 * by LineChartStyle.
 */
package com.fenranor.exchange.presentation.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.presentation.chart.model.ChartDataSet
import com.fenranor.exchange.presentation.chart.style.LineChartStyle

/**
 * Draws the values left to right at even steps, scaled from their lowest (bottom) to highest (top).
 */
@Composable
fun LineChartView(dataSet: ChartDataSet, style: LineChartStyle) {
    val view = style.chartViewStyle
    // Outer padding goes outside the background and inner padding inside it.
    Column(
        Modifier.fillMaxSize().padding(view.outerPadding).background(view.backgroundColor)
            .padding(view.innerPadding)
    ) {
        if (style.showLabels) Text(dataSet.title)
        Canvas(Modifier.fillMaxSize()) {
            if (style.showGridLines) {
                val rows = style.horizontalLinesCount.toInt()
                val columns = style.verticalLinesCount.toInt()
                for (i in 1..rows) {
                    // Lines divide the height into rows + 1 equal bands, so no line lies on an
                    // edge; rows 3 and height 400 give lines at 100, 200 and 300.
                    val y = size.height * i / (rows + 1)
                    drawLine(style.gridLineColor, Offset(0f, y), Offset(size.width, y))
                }
                for (i in 1..columns) {
                    val x = size.width * i / (columns + 1)
                    drawLine(style.gridLineColor, Offset(x, 0f), Offset(x, size.height))
                }
            }
            val values = dataSet.values
            // Fewer than two values draw only the grid; this also keeps values.size - 1 from being
            // zero.
            if (values.size < 2) return@Canvas
            val max = values.max()
            // A flat series has range 0, so 1 is used instead and every point sits at the top.
            val range = (max - values.min()).takeIf { it > 0f } ?: 1f
            // y grows downward from max, e.g. values 2, 4, 6 at height 300 give y 300, 150, 0 at x
            // 0, half width and full width.
            val points = values.mapIndexed { i, v ->
                Offset(size.width * i / (values.size - 1), size.height * (max - v) / range)
            }
            val line = Path().apply {
                moveTo(points[0].x, points[0].y)
                points.drop(1).forEach { lineTo(it.x, it.y) }
            }
            if (style.showFill) {
                val area = Path().apply {
                    addPath(line)
                    lineTo(size.width, size.height)
                    lineTo(0f, size.height)
                    close()
                }
                drawPath(area, Brush.verticalGradient(listOf(style.fillColor, Color.Transparent)))
            }
            drawPath(line, style.lineColor, style = Stroke(style.lineWidth))
            if (view.scrubberCircleSize > 0.dp) {
                drawCircle(style.lineColor, view.scrubberCircleSize.toPx() / 2, points.last())
            }
        }
    }
}
