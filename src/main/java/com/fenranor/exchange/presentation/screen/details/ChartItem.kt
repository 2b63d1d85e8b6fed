package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.fenranor.exchange.presentation.chart.components.Chart
import com.fenranor.exchange.presentation.chart.state.ChartState

/**
 * Used as a lazy item body. The item still exists in the list even when the chart is skipped.
 */
class ChartItem(val chartData: ChartState) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // A chart needs at least two points to draw a line
        if (chartData.chart.size >= 2) {
            Chart(heightRatio = 1.5, chartData = chartData)
        }
    }
}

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
