package com.fenranor.exchange.presentation.screen.dashboard.admin

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.presentation.component.SectionTitle

/**
 * A 16 dp spacer used as a list item; lambda2 is a separate identical value, so resizing one
 * leaves the other unchanged.
 */
internal val lambda1: @Composable LazyItemScope.() -> Unit =
    {
        Spacer(
            modifier = Modifier.size(16.dp)
        )
    }

internal val lambda2: @Composable LazyItemScope.() -> Unit =
    {
        Spacer(
            modifier = Modifier.size(16.dp)
        )
    }

/**
 * Bottom padding is 8 dp, half the other sides, so the title sits closer to the item below it.
 */
internal val lambda3: @Composable LazyItemScope.() -> Unit =
    {
        SectionTitle(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
            title = "Admin Dashboard"
        )
    }

internal val lambda4: @Composable LazyItemScope.() -> Unit =
    {
        Spacer(
            modifier = Modifier.size(32.dp)
        )
    }
