// Stand-in for Google Mobile Ads' banner (com.google.android.gms.ads), an ad service; only 19.0.1 is served,
// without the interstitial API the app calls. The banner is a plain labelled placeholder of the banner's size.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class AdView(context: Context) : TextView(context) {
    private var adUnitId = ""

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
        setBackgroundColor(Color.LTGRAY)
    }

    fun setAdSize(size: AdSize) {
        minHeight = (size.height * resources.displayMetrics.density).toInt()
    }

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    /**
     * Fetches and shows nothing; Google's AdView sends the request to the ad service and draws the
     * returned ad.
     */
    fun loadAd(request: AdRequest) {
        contentDescription = "Ad placeholder for $adUnitId (no ad service)"
    }
}
