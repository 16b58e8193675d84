// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served here):
// only the classes and members the app calls. An ad "loads" at once (without an active network it fails
// to load, as the SDK's does), shows nothing, and reports itself shown and dismissed (a rewarded ad
// reports its reward first), each callback on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal fun postToMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

/** Loads [callback]'s ad with [ad], or reports the SDK's network error when the device has no active network. */
internal fun <AdT> loadOrFail(context: Context, callback: AdLoadCallback<AdT>, ad: () -> AdT) {
    val online = context.getSystemService(ConnectivityManager::class.java)?.activeNetwork != null
    postToMain {
        if (online) callback.onAdLoaded(ad())
        else callback.onAdFailedToLoad(LoadAdError(2, "Network error.", "com.google.android.gms.ads"))
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(item: com.google.android.gms.ads.rewarded.RewardItem)
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        postToMain { listener.onInitializationComplete(object : InitializationStatus {}) }
    }
}
