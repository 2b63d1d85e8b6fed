/*
 * Draws one tab's icon as a composable ColumnScope function. The tint is black when the shared
 * selected-index state equals this tab's index, and inactiveColor otherwise.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class PostTabContent(
    private val item: ImageWithText,
    private val index: Int,
    private val inactiveColor: Color,
    private val selectedTabIndexDelegate: MutableState<Int>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Icon(
            painter = item.image,
            contentDescription = item.text,
            modifier = Modifier
                .padding(10.dp)
                .size(20.dp),
            tint = if (selectedTabIndexDelegate.value == index) {
                Color.Black
            } else {
                inactiveColor
            }
        )
    }
}
