package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * Top banner slot (top = true). isAdLoaded is captured at construction, so a new instance is
 * needed to show a change.
 */
internal class HomeScreenBannerItem(
    private val createBannerAd: Function2<Composer, Int, Unit>,
    private val isAdLoaded: Boolean,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Inputs unchanged since the last composition: skip this group
        if (p3 and 0x51 == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }

        BannerAd(
            createAd = createBannerAd, adLoaded = isAdLoaded, isPlaceholder = true,
            composer = p2,
            changed = 384, 0
        )
    }
}
