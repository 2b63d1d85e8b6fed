/*
 * Hosts the whole app in one activity. onCreate initialises Firebase and device info, then sets
 * Compose content that builds three banner views and passes them to App along with lambdas that
 * load and show an interstitial. The interstitial lives in a field: the load lambda fills it
 * asynchronously on success and clears it on failure. The show lambda displays whatever the field
 * holds at that moment and does nothing while it is null. Loading must therefore finish before
 * showing has any effect.
 */
package com.fenranor.exchange

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.famas.kmp_device_info.DeviceInfo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.initialize

class MainActivity : ComponentActivity() {
    /**
     * Stays null until a load succeeds and is reset to null when a load fails.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Both initialisations run before setContent, so they finish before any composable in App
        // runs.
        Firebase.initialize(this)
        DeviceInfo.initialize(this)

        setContent {
            // Each view is remembered, so recomposition reuses the same view and its already
            // requested ad instead of building a new view and sending a new request.
            val adView1 = rememberAdView(LocalContext.current, "YOUR_BANNER_AD_UNIT_ID_1")
            val adView2 = rememberAdView(LocalContext.current, "YOUR_BANNER_AD_UNIT_ID_2")
            val adView3 = rememberAdView(LocalContext.current, "YOUR_BANNER_AD_UNIT_ID_3")
            App(
                createBannerAd = {
                    AndroidView(
                        factory = {
                            adView1
                        },
                        Modifier.fillMaxWidth()
                    )
                },
                createBannerAd2 = {
                    AndroidView(
                        factory = {
                            adView2
                        },
                        Modifier.fillMaxWidth()
                    )
                },
                createBannerAd3 = {
                    AndroidView(
                        factory = {
                            adView3
                        },
                        Modifier.fillMaxWidth()
                    )
                },
                loadFullScreenAd = {
                    val adRequest = AdRequest.Builder().build()
                    InterstitialAd.load(
                        this@MainActivity,
                        "YOUR_INTERSTITIAL_AD_UNIT_ID",
                        adRequest,
                        object : InterstitialAdLoadCallback() {
                            // Runs asynchronously, so a showFullScreenAd call made before this
                            // point finds nothing to show.
                            override fun onAdLoaded(ad: InterstitialAd) {
                                interstitialAd = ad
                            }

                            // Clearing the field drops any ad from an earlier load, so a failed
                            // reload leaves nothing to show.
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                interstitialAd = null
                            }
                        }
                    )
                },
                showFullScreenAd = {
                    interstitialAd?.show(this@MainActivity)
                }
            )
        }
    }
}

@Composable
fun rememberAdView(context: Context, adUnitId: String): AdView {
    // remember has no keys, so the view and its single ad request are created once for this
    // composition. Later changes to context or adUnitId are ignored.
    return remember {
        AdView(context).apply {
            setAdSize(AdSize.BANNER)
            setAdUnitId(adUnitId)
            loadAd(AdRequest.Builder().build())
        }
    }
}

/**
 * Passes no-op lambdas for every ad slot and callback, so App renders without any ad views or
 * interstitial handling.
 */
@Composable
fun AppAndroidPreview() {
    App(
        createBannerAd = {},
        createBannerAd2 = {},
        createBannerAd3 = {},
        loadFullScreenAd = {},
        showFullScreenAd = {}
    )
}
