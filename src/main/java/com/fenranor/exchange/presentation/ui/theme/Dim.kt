/*
 * Holds one shared horizontal inset, 8 density-independent pixels.
 */
package com.fenranor.exchange.presentation.ui.theme

import androidx.compose.ui.unit.dp

val MainHorizontalPadding = 8.dp
