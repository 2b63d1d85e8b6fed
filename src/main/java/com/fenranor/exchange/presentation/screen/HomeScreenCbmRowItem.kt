package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.presentation.component.CurrencyItemCompact

/**
 * One compact CBM currency card. A click hands this card's item to goToCBMDetail.
 */
internal class HomeScreenCbmRowItem(
    private val item: CurrencyApiItemResponse,
    private val goToCBMDetail: (CurrencyApiItemResponse) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Inputs unchanged since the last composition: skip this group
        if (p3 and 0x51 == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }

        // The state lambda always returns the same constant key, whatever the item.
        CurrencyItemCompact(
            item = { item },
            state = { "COINS_LIST_SCREEN_KEY" },
            onItemSelected = { goToCBMDetail(item) },
            composer = p2,
            changed = 48
        )
    }
}
