package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.fenranor.exchange.presentation.chart.components.Chart
import com.fenranor.exchange.presentation.chart.state.ChartState

/**
 * Used as a lazy item body. The item still exists in the list even when the chart is skipped.
 * With fewer than two points nothing renders, leaving this list item empty.
 */
@Composable
fun LazyItemScope.ChartItem(
    chartData: ChartState
) {
    // A chart needs at least two points to draw a line
    if (chartData.chart.size >= 2) {
        Chart(lastValue = 1.5, charts = chartData)
    }
}
