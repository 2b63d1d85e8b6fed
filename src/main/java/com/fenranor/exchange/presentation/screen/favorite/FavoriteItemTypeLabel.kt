/*
 * Shows a favorite's item type as a compact centered label, built to be passed wherever
 * column-scope content is expected, such as inside a card.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fenranor.exchange.domain.model.FavoriteRate

/**
     * ItemType Label
     */
    internal class FavoriteItemTypeLabel(private val favorite: FavoriteRate) : @Composable (ColumnScope) -> Unit {
        @Composable
        override operator fun invoke(cardScope: ColumnScope) = with(cardScope) {
            // Same styling as the other labels here: bodySmall, normal weight, 6dp at the sides
            // and 1dp top and bottom, with one unwrapped line so the text never adds height.
            Text(
                text = favorite.itemType,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp),
                fontWeight = FontWeight.Normal,
                softWrap = false,
                maxLines = 1,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
