/*
 * Adds a Compose modifier that paints an animated gradient background while a flag is set. Inside
 * `composed`, a remembered infinite transition drives a value from 0 to 1, and that value sets
 * where the horizontal gradient ends.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Applies a shimmer effect to the modifier if [visible] is true.
 */
fun Modifier.shimmer(
    visible: Boolean,
    baseColor: Color = Color.LightGray.copy(alpha = 0.6f),
    highlightColor: Color = Color.Gray.copy(alpha = 0.2f)
) = composed {
    // When hidden, no transition is created and no background is added.
    if (!visible) return@composed this
    
    val infiniteTransition = rememberInfiniteTransition()
    // The default repeat mode is restart, so each 1000 ms cycle jumps back to 0 rather than
    // reversing.
    val translateAnim = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing)
        )
    )

    // The gradient starts at x = 0 and its end sweeps from x = 0 to 1000 px; at 500 ms the end is
    // at 500 px. Reading the value here recomposes on every frame.
    this.background(
        brush = Brush.linearGradient(
            colors = listOf(
                baseColor,
                highlightColor,
                baseColor
            ),
            start = Offset(0f, 0f),
            end = Offset(translateAnim.value * 1000f, 0f)
        )
    )
}
