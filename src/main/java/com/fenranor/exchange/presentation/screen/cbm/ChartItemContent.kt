/*
 * Wraps a ChartState as a callable lazy-list item that draws a Chart, but only when the state
 * holds at least two chart entries.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenranor.exchange.presentation.chart.components.Chart
import com.fenranor.exchange.presentation.chart.state.ChartState

class ChartItemContent(
    private val chartData: ChartState
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        lazyItemScope.apply {
            // With zero or one entry nothing at all is emitted for this item.
            if (chartData.chart.size < 2) return
            Chart(
                lastValue = 1.5,
                charts = chartData
            )
        }
    }
}
