/*
 * Holds the Float values a line chart plots, plus its title.
 */
package com.fenranor.exchange.presentation.chart.model

data class ChartDataSet(val values: List<Float>, val title: String)
