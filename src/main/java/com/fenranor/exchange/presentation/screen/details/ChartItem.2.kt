package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.fenranor.exchange.presentation.chart.components.Chart
import com.fenranor.exchange.presentation.chart.state.ChartState

/**
 * With fewer than two points nothing renders, leaving this list item empty.
 */
@Composable
fun LazyItemScope.ChartItem(
    chartData: ChartState
) {
    // A line chart needs at least two points
    if (chartData.chart.size >= 2)
        Chart(lineWidth = 1.5, chartState = chartData)
}
