// Stand-in for Google Mobile Ads' requests, sizes and errors (com.google.android.gms.ads), an ad service; see AdView.kt.
package com.google.android.gms.ads

class AdRequest private constructor() {
    /**
     * Builds an empty request with no settings, unlike Google's builder, which also takes keywords
     * and a content URL.
     */
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
    }
}

class LoadAdError(val code: Int, val message: String) {
    override fun toString() = "LoadAdError($code, $message)"
}
