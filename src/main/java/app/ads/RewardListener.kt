/*
 * Records an earned reward in a shared flag, from either an AdMob reward event or a completed
 * StartApp video.
 */
package app.ads

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.startapp.sdk.adsbase.adlisteners.VideoListener
import kotlin.jvm.internal.Ref

class RewardListener(private val rewardFlag: Ref.BooleanRef) : VideoListener, OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        rewardFlag.element = true
    }

    override fun onVideoCompleted() {
        rewardFlag.element = true
    }
}
