package com.fenranor.exchange

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun rememberAdView(context: Context, adUnitId: String): AdView {
    // remember has no keys, so the view is built and its ad requested once; later context or
    // adUnitId values are not applied.
    val adView = remember {
        AdView(context).apply {
            setAdSize(AdSize.BANNER)
            setAdUnitId(adUnitId)
            loadAd(AdRequest.Builder().build())
        }
    }
    return adView
}

@Composable
fun AppAndroidPreview() {
    App(
        adView1 = {},
        adView2 = {},
        adView3 = {},
        onShareClick = {},
        onRateClick = {}
    )
}
