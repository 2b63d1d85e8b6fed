/*
 * Lists the chart time ranges; only ONE_MONTH is defined.
 */
package com.fenranor.exchange.presentation.chart.components

enum class TimeRange { ONE_MONTH }
