/*
 * Both handles are top-level values, so each lambda is built once and the same instance reaches
 * its slot on every recomposition. Each is a 50 dp wide, 4 dp thick line whose colour is fixed
 * rather than taken from the theme, so it looks the same in the light and dark schemes.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas used by the add exchange rate screen:
 * a small rounded divider used as a drag handle.
 */

internal val datePickerDragHandle: @Composable () -> Unit = @Composable {
    // Clipping to CircleShape rounds the ends of the 4dp line into a pill, and the 8dp top padding
    // separates it from the content above.
    HorizontalDivider(
        modifier = Modifier.padding(top = 8.dp)
            .width(50.dp)
            .clip(
                shape = CircleShape
            ),
        thickness = 4.dp,
        color = Color(0xFFE8E4E4)
    )
}

/**
 * A separate value, so restyling one picker's handle leaves the other unchanged.
 */
internal val timePickerDragHandle: @Composable () -> Unit = @Composable {
    // Identical to datePickerDragHandle, so both render the same handle.
    HorizontalDivider(
        modifier = Modifier.padding(top = 8.dp)
            .width(50.dp)
            .clip(
                shape = CircleShape
            ),
        thickness = 4.dp,
        color = Color(0xFFE8E4E4)
    )
}
