/*
 * Pairs a painter with a text string as one plain value.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.ui.graphics.painter.Painter

data class ImageWithText(
    val image: Painter,
    val text: String
)
