package com.google.android.gms.internal.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The app's interstitial load callback (R8 placed it in this library package): a loaded ad is shown
 * and onShown runs once it is dismissed; when it fails to load or to show, the fallback runs.
 */
class gr(
    private val fallback: () -> Unit,
    private val activity: Activity,
    private val onShown: () -> Unit,
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onShown()

            override fun onAdFailedToShowFullScreenContent(error: AdError) = fallback()
        }
        ad.show(activity)
    }

    override fun onAdFailedToLoad(error: LoadAdError) = fallback()
}
