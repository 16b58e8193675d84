/*
 * Tries to show an ad for a context and reports the outcome through three callbacks. Mode 0 loads
 * a StartApp rewarded video. RewardListener fills its reward flag, and StartAppRewardListener
 * passes that flag on. Other modes load an AdMob interstitial and hand gr a mode 0 copy of this
 * action.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.ads.gr
import com.startapp.sdk.adsbase.StartAppAd
import kotlin.jvm.internal.Ref

class ShowAdAction(
    private val context: Context,
    private val onRewarded: () -> Unit,
    private val onNotRewarded: () -> Unit,
    private val onFailed: () -> Unit,
    private val mode: Int,
) : () -> Unit {
    // Mode 0 shows a StartApp rewarded video; any other mode loads an AdMob interstitial with StartApp as fallback
    override fun invoke() {
        when (mode) {
            0 -> {
                // Unwrap the context until an Activity is found
                var cursor: Context = context
                var activity: Activity? = null
                while (true) {
                    if (cursor !is ContextWrapper) {
                        activity = cursor as? Activity
                        break
                    }
                    if (cursor is Activity) {
                        activity = cursor
                        break
                    }
                    cursor = cursor.baseContext
                }

                // Without an Activity no StartApp ad is built, and onFailed reports the failure
                // immediately.
                if (activity == null) {
                    onFailed.invoke()
                } else {
                    val ad = StartAppAd(activity)
                    // A fresh flag per call keeps a reward from one video from leaking into the
                    // next.
                    val rewardFlag = Ref.BooleanRef()
                    ad.setVideoListener(RewardListener(rewardFlag))
                    ad.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, StartAppRewardListener(ad, rewardFlag, onRewarded, onNotRewarded, onFailed))
                }
            }
            else -> {
                // The mode is forced to 0, so invoking the fallback cannot re-enter this branch.
                val fallback = ShowAdAction(context, onRewarded, onNotRewarded, onFailed, 0)

                // Unwrap the context until an Activity is found
                var cursor: Context = context
                var activity: Activity? = null
                while (true) {
                    if (cursor !is ContextWrapper) {
                        activity = cursor as? Activity
                        break
                    }
                    if (cursor is Activity) {
                        activity = cursor
                        break
                    }
                    cursor = cursor.baseContext
                }

                // The fallback gets the same context and again finds no Activity, so this path
                // ends in onFailed.
                if (activity == null) {
                    fallback.invoke()
                } else {
                    val request = AdRequest.Builder().build()
                    // onNotRewarded and onFailed reach this path only through the fallback.
                    InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", request, gr(fallback, activity, onRewarded))
                }
            }
        }
    }
}
