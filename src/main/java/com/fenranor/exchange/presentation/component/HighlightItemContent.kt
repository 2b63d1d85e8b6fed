/*
 * Renders one highlight entry for a lazy list. The instance is itself a composable function of
 * (LazyItemScope, Int), so it can be passed where item content is expected. Each call draws the
 * entry at the given index as a 70dp round image above its centered caption.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

class HighlightItemContent(
    private val highlights: List<ImageWithText>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        Column(
            modifier = Modifier.padding(end = 15.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RoundImage(
                image = highlights[index].image,
                modifier = Modifier.size(70.dp)
            )

            Text(
                text = highlights[index].text,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
