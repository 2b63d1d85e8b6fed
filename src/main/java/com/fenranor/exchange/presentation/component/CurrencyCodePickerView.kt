/*
 * Draws one selectable currency row: a flag, the code's name and country, and a round check mark
 * at the far end, with the whole row clickable to pass the code to onSelect. The row keeps no
 * selection state of its own. It only animates between two looks from the caller's isSelected
 * flag: flag saturation through a remembered Animatable, text alpha through a state animation, and
 * the indicator's colour inside the private CurrencyCodeSelector.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.fenranor.exchange.domain.model.CurrencyCode

import org.jetbrains.compose.resources.painterResource

@Composable
fun CurrencyCodePickerView(
    code: CurrencyCode,
    isSelected: Boolean,
    onSelect: (CurrencyCode) -> Unit
) {
    // Created once with the starting selection, so the first frame is already in full colour or
    // greyscale with no animation; later changes go through the LaunchedEffect below.
    val saturation = remember { Animatable(if (isSelected) 1f else 0f) }
    val alpha by animateFloatAsState(
        targetValue =
            if (isSelected) {
                1f
            } else {
                0.5f
            },
        animationSpec = tween(durationMillis = 300)
    )

    // Keyed on isSelected, so each toggle cancels a running saturation animation and starts a new
    // one toward 1 (colour) or 0 (greyscale), using the default spec rather than the 300 ms tween.
    LaunchedEffect(isSelected) {
        saturation.animateTo(if (isSelected) 1f else 0f)
    }

    // Keying on saturation.value rebuilds the matrix on every animation frame; at 0.4 the flag
    // sits 40% of the way from grey to its full colour.
    val colorMatrix =
        remember(saturation.value) {
            ColorMatrix().apply { setToSaturation(saturation.value) }
        }

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .clickable { onSelect(code) }
                .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(code.flag),
                modifier = Modifier
                    .size(24.dp),
                contentDescription = "Currency Flag",
                colorFilter = ColorFilter.colorMatrix(colorMatrix)
            )

            Spacer(Modifier.width(8.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Name and country share one alpha, so unselected rows fade both lines to half
                // opacity together.
                Text(
                    text = code.name,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.alpha(alpha)
                )

                Text(
                    text = code.country,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Thin,
                    modifier = Modifier.alpha(alpha)
                )
            }
        }

        // SpaceBetween on the outer row pushes this indicator to the far edge.
        CurrencyCodeSelector(isSelected)
    }
}

@Composable
private fun CurrencyCodeSelector(isSelected: Boolean = false) {
    // Animates toward primaryContainer when selected, or else toward a 10% onPrimary tint, over
    // 300 ms.
    val bgColor by animateColorAsState(
        if (isSelected) {
            MaterialTheme.colorScheme.primaryContainer
        } else {
            MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.1f)
        },
        animationSpec = tween(durationMillis = 300)
    )

    Box(
        Modifier
            .size(18.dp)
            .clip(CircleShape)
            .background(bgColor),
        contentAlignment = Alignment.Center
    ) {
        // The check icon appears and disappears at once; only the background colour animates.
        if (isSelected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "Checkmark icon",
                modifier = Modifier.size(12.dp),
                tint = MaterialTheme.colorScheme.surface
            )
        }
    }
}
