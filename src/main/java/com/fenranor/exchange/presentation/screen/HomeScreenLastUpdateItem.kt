package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.domain.model.RateStatus
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding

/**
 * Lazy list item showing the last-update text. It reads rateStatus.value during composition, so
 * any change to that state recomposes this item.
 */
internal class HomeScreenLastUpdateItem(
    private val rateStatus: State<RateStatus>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Inputs unchanged since the last composition: skip this group
        if (p3 and 0x51 == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }

        // Pads by the top app bar's window insets as well as the fixed padding, so the text sits
        // below the system bar area.
        LastUpdateDateText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MainHorizontalPadding, vertical = 8.dp)
                .windowInsetsPadding(TopAppBarDefaults.windowInsets),
            lastUpdateDate = rateStatus.value.title,
            flag = true,
            composer = p2,
            changed = 384, 0
        )
    }
}
