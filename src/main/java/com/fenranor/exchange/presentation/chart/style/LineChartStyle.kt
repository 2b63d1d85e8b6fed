/*
 * Carries every setting LineChartView reads: line color and width, fill color, grid line counts
 * and color, flags for grid lines, fill and title, and the nested ChartViewStyle.
 * LineChartDefaults.style takes every field with no defaults and passes them in the same order.
 * The Float grid counts are truncated to whole lines.
 */
package com.fenranor.exchange.presentation.chart.style

import androidx.compose.ui.graphics.Color

class LineChartStyle(
    val lineColor: Color,
    val lineWidth: Float,
    val showGridLines: Boolean,
    val fillColor: Color,
    val showFill: Boolean,
    val horizontalLinesCount: Float,
    val showLabels: Boolean,
    val verticalLinesCount: Float,
    val gridLineColor: Color,
    val chartViewStyle: ChartViewStyle
)

object LineChartDefaults {

    fun style(
        lineColor: Color,
        lineWidth: Float,
        showGridLines: Boolean,
        fillColor: Color,
        showFill: Boolean,
        horizontalLinesCount: Float,
        showLabels: Boolean,
        verticalLinesCount: Float,
        gridLineColor: Color,
        chartViewStyle: ChartViewStyle
    ) = LineChartStyle(
        lineColor, lineWidth, showGridLines, fillColor, showFill,
        horizontalLinesCount, showLabels, verticalLinesCount, gridLineColor, chartViewStyle
    )
}
