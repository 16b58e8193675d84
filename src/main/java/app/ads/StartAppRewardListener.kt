/*
 * Hands a received StartApp rewarded video to showAd with a d_2 listener. That listener holds the
 * reward flag and all three callbacks. A failed load goes straight to onFailed.
 */
package app.ads

import androidx.constraintlayout.solver.d_2
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import kotlin.jvm.internal.Ref

class StartAppRewardListener(
    private val ad: StartAppAd,
    private val rewardFlag: Ref.BooleanRef,
    private val onRewarded: () -> Unit,
    private val onNotRewarded: () -> Unit,
    private val onFailed: () -> Unit,
) : AdEventListener {
    override fun onReceiveAd(adReceived: Ad) {
        val displayListener = d_2()
        displayListener.a_4 = rewardFlag
        displayListener.b = onRewarded
        displayListener.c = onNotRewarded
        displayListener.d = onFailed
        ad.showAd(displayListener)
    }

    override fun onFailedToReceiveAd(ad: Ad?) {
        onFailed.invoke()
    }
}
