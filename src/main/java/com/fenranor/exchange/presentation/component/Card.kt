/*
 * Holds a card's type, number, name, balance and a brush to paint it.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.ui.graphics.Brush

data class Card(
    val cardType: String,
    val cardNumber: String,
    val cardName: String,
    val balance: Double,
    val color: Brush,
)
