/*
 * Renders a row of selectable chips for choosing a chart time range and reports each tap through
 * the caller's callback. TimeRangePicker owns the selection as remembered state and passes that
 * same MutableState to each chip. Each chip compares the state to its own range to choose colors
 * and writes its range into it on click, so every chip recolors together.
 */
package com.fenranor.exchange.presentation.chart.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TimeRangePicker(
    modifier: Modifier = Modifier,
    onTimeRangeSelected: (TimeRange) -> Unit = {}
) {
    // The initial selection is always ONE_MONTH, and remember keeps it across recompositions.
    val selected = remember { mutableStateOf(TimeRange.ONE_MONTH) }

    // Map order sets chip order; with one entry, only a single "30 Days" chip is shown.
    val tabs = mapOf(
        TimeRange.ONE_MONTH to "30 Days",
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        tabs.forEach { (range, label) ->
            TimeRangeChip(label, range, selected, onTimeRangeSelected = { onTimeRangeSelected(range) })
        }
    }
}

@Composable
private fun TimeRangeChip(
    label: String,
    range: TimeRange,
    selected: MutableState<TimeRange>,
    onTimeRangeSelected: () -> Unit
) {
    // Both branches use the same text color, so only the background marks the selected chip.
    val (backgroundColor, textColor) = if (selected.value == range) {
        MaterialTheme.colorScheme.surfaceVariant to MaterialTheme.colorScheme.onPrimaryContainer
    } else {
        MaterialTheme.colorScheme.tertiaryContainer to MaterialTheme.colorScheme.onPrimaryContainer
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .selectable(
                selected = selected.value == range,
                onClick = {
                    onTimeRangeSelected()
                    selected.value = range
                }
            )
    ) {
        Text(label, color = textColor, modifier = Modifier.padding(8.dp))
    }
}
