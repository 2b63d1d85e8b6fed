/*
 * Groups the settings for a stacked bar chart: modifier, framing style, ripple color, bar width
 * and a list of colors.
 */
package com.fenranor.exchange.presentation.chart.style

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class StackedBarChartStyle(
    val modifier: Modifier,
    val chartViewStyle: ChartViewStyle,
    val rippleColor: Color,
    val barWidth: Dp,
    val colors: List<Color>
)
