/*
 * Draws the second banner slot with isPlaceholder = false, unlike the top banner, which passes
 * true.
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.runtime.Composable

@Composable
internal fun SecondBannerSection(
    createBannerAd2: @Composable () -> Unit,
    isAdLoaded: Boolean,
) {

        BannerAd(
            createAd = createBannerAd2,
            adLoaded = isAdLoaded,
            isPlaceholder = false,
        )
}
