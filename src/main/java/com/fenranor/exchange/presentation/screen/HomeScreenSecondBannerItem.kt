package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * Second banner slot: same as the top one, but with top = false and its own ad factory.
 */
internal class HomeScreenSecondBannerItem(
    private val createBannerAd2: Function2<Composer, Int, Unit>,
    private val isAdLoaded: Boolean,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Inputs unchanged since the last composition: skip this group
        if (p3 and 0x51 == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }

        BannerAd(
            createAd = createBannerAd2,
            adLoaded = isAdLoaded,
            isPlaceholder = false,
            composer = p2,
            changed = 0, 4
        )
    }
}
