package com.fenranor.exchange.presentation.screen

import androidx.compose.runtime.Composable

/**
 * Top banner slot (top = true): a placeholder shows until the ad is loaded.
 */
@Composable
internal fun BannerSection(
    createBannerAd: @Composable () -> Unit,
    isAdLoaded: Boolean,
) {

        BannerAd(
            createAd = createBannerAd, adLoaded = isAdLoaded, isPlaceholder = true,
        )
}
