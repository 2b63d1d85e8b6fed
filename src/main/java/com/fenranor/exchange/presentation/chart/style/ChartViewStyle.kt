/*
 * Holds the framing around a chart: two paddings, the size of the dot LineChartView draws on the
 * last point, and the background color. ChartViewDefaults.style defaults to 12dp inside, no outer
 * padding, no dot and white.
 */
package com.fenranor.exchange.presentation.chart.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ChartViewStyle(
    val innerPadding: Dp,
    val outerPadding: Dp,
    val scrubberCircleSize: Dp,
    val backgroundColor: Color
)

object ChartViewDefaults {

    // The first size pads the drawing inside the background, the second pads the background itself.
    fun style(
        innerPadding: Dp = 12.dp,
        outerPadding: Dp = 0.dp,
        scrubberCircleSize: Dp = 0.dp,
        chartBackgroundColor: Color = Color.White
    ) = ChartViewStyle(innerPadding, outerPadding, scrubberCircleSize, chartBackgroundColor)
}
