/*
 * Shows a rewarded AdMob ad as soon as it loads. One fresh reward flag is shared by the earn
 * listener and the dismissal callback.
 */
package app.ads

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.jvm.internal.Ref

class RewardedLoadCallback(
    private val onFailedToLoad: () -> Unit,
    private val activity: Activity,
    private val onRewarded: () -> Unit,
    private val onNotRewarded: () -> Unit,
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        error.message
        onFailedToLoad.invoke()
    }

    override fun onAdLoaded(ad: RewardedAd) {
        val earned = Ref.BooleanRef()
        // The callback is attached before show so the dismissal is not missed, and a failure to
        // show reuses onFailedToLoad.
        ad.fullScreenContentCallback = FullScreenCallback(earned, onRewarded, onNotRewarded, onFailedToLoad)
        val rewardListener = RewardListener(earned)
        ad.show(activity, rewardListener)
    }
}
