/*
 * Lists a style's settings as pairs of a name and any value.
 */
package com.fenranor.exchange.presentation.chart.style

interface Style {

    val properties: List<Pair<String, Any>>
}
