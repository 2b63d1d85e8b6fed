/*
 * Builds a StackedBarChartStyle from theme-based defaults. The modifier is derived from the shared
 * ChartViewStyle's inner padding, so every stacked bar chart gets the same inset and square shape
 * unless the caller passes its own values.
 */
package com.fenranor.exchange.presentation.chart.style

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object StackedBarChartDefaults {

    @Composable
    fun style(color: Color = MaterialTheme.colors.primary,
              barWidth: Dp = 10.dp,
              colors : List<Color> = listOf(),
              style: ChartViewStyle = ChartViewDefaults.style()
    ): StackedBarChartStyle {
        // Padding comes first, then the square 1:1 ratio, then fill. The single color argument
        // becomes the ripple color, and the colors list, which is empty by default, is passed
        // through unchanged.
        return StackedBarChartStyle(
            modifier = Modifier
                .padding(style.innerPadding)
                .aspectRatio(1f)
                .fillMaxSize(),
            chartViewStyle = style,
            rippleColor = color,
            barWidth = barWidth,
            colors = colors
        )
    }
}
