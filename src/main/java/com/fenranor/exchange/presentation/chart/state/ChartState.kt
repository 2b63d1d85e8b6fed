/*
 * Chart screen state; chart simply returns the same list as data.
 */
package com.fenranor.exchange.presentation.chart.state

data class ChartState(
    val loading: Boolean,
    val data: List<Point>,
    val errorMessage: String
) {
    val chart: List<Point> get() = data
}
