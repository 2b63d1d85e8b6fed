/*
 * Wraps the supplied ad factory so a banner ad can be emitted as a lazy-list item; the item scope
 * passed in is not used.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.fenranor.exchange.presentation.screen.BannerAd

/**
 * Banner Ad
 */
internal class BannerAdItem(
    private val createBannerAd: @Composable () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        BannerAd(createBannerAd, true)
    }
}
