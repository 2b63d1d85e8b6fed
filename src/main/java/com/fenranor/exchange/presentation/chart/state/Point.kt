/*
 * One chart point: a Long x paired with a Float y.
 */
package com.fenranor.exchange.presentation.chart.state

data class Point(val x: Long, val y: Float)
