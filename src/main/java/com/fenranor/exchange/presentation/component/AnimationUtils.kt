/*
 * Compose animation helpers: a horizontally animated alignment and two shimmer brushes driven by
 * infinite transitions. Each helper must be called during composition, because it remembers its
 * animation state there. Both shimmer helpers slide a mirrored linear gradient diagonally by
 * animating its start and end offsets together.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle

@Composable
fun animateAlignmentAsState(
    targetBias: Float
): State<BiasAlignment> {
    // The bias animates toward targetBias with the default spec; for example, going from -1f to 1f
    // slides the alignment from start to end.
    val bias by animateFloatAsState(
        targetValue = targetBias,
        label = ""
    )
    // The derived state is created once and re-reads bias whenever it is read, so the returned
    // State follows the animation; a vertical bias of 0 keeps content vertically centered.
    return remember {
        derivedStateOf {
            BiasAlignment(
                horizontalBias = bias,
                verticalBias = 0f
            )
        }
    }
}

@Composable
fun TextStyle.textShimmerBrush(
    colors: List<Color> = listOf(
        Color.Gray,
        Color.DarkGray,
        Color.LightGray,
    ),
    durationMillis: Int = 1000,
    repeatCount: Int = 1,
    easing: Easing = LinearEasing,
): TextStyle {
    val density = LocalDensity.current
    // The gradient band is one font size wide, so the shimmer scales with the text size.
    val fontSizePx = with(density) { fontSize.toPx() }
    val infiniteTransition = rememberInfiniteTransition(label = "transition")
    // Each cycle moves the offset from 0 to repeatCount times two font sizes. With 20px text and
    // repeatCount 1, it moves 40px, which is two band widths and one full Mirror period, so the
    // restart lands on the same pattern.
    val shaderOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = repeatCount * (2 * fontSizePx),
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = easing,
            )
        ),
        label = "Shimmer animation"
    )

    // Only the brush is replaced; the receiver's other text attributes stay as given.
    return copy(
        brush = Brush.linearGradient(
            colors,
            start = Offset(shaderOffset, shaderOffset),
            end = Offset(shaderOffset + fontSizePx, shaderOffset + fontSizePx),
            tileMode = TileMode.Mirror
        )
    )
}

@Composable
fun shimmerBrush(
    colors: List<Color> = listOf(
        Color.Gray,
        Color.LightGray,
        Color.White
    ),
    durationMillis: Int = 1000,
    repeatCount: Int = 1,
    easing: Easing = LinearEasing
): Brush {
    // The band is a fixed 300px wide, independent of the size of the painted area.
    val shaderSize = 300f
    val infiniteTransition = rememberInfiniteTransition(label = "shimmer_transition")
    // Each cycle moves the gradient repeatCount times 1000px along the diagonal over
    // durationMillis, then restarts at 0.
    val shimmerOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = repeatCount * 1_000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = easing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer_offset"
    )
    return Brush.linearGradient(
        colors = colors,
        start = Offset(shimmerOffset, shimmerOffset),
        end = Offset(shimmerOffset + shaderSize, shimmerOffset + shaderSize),
        tileMode = TileMode.Mirror
    )
}
