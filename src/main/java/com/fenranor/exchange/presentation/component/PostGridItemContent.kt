/*
 * Draws one cell of a lazy grid of post images. The instance is a composable (LazyGridItemScope,
 * Int) function that shows the painter at the given index.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

class PostGridItemContent(private val posts: List<Painter>) :
    @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // aspectRatio(1f) makes each cell square, and Crop fills that square by cutting off any
        // overflow, so images of any shape line up. index must be within posts.
        Image(
            painter = posts[index],
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(1f)
                .border(width = 1.dp, color = Color.White),
            contentScale = ContentScale.Crop
        )
    }
}
