package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding

/**
 * Horizontal row of CBM currencies nested inside the vertical list. An empty list renders only the
 * content padding.
 */
internal class HomeScreenCbmRow(
    private val allCBMCurrencies: List<CurrencyApiItemResponse>,
    private val goToCBMDetail: (CurrencyApiItemResponse) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Inputs unchanged since the last composition: skip this group
        if (p3 and 0x51 == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }

        LazyRow(
            contentPadding = PaddingValues(horizontal = MainHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            // Each entry passes 0 as its change flags. 0 and 0x51 is never 16, so the child's skip
            // check never passes and it always recomposes.
            items(allCBMCurrencies) { item ->
                HomeScreenCbmRowItem(
                    item = item,
                    goToCBMDetail =  goToCBMDetail
                ).invoke(this, currentComposer, 0)
            }
        }
    }
}
