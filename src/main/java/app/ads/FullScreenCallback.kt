/*
 * Routes a full-screen ad's dismissal or failure to show to one of three callbacks.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

class FullScreenCallback(
    private val earned: Ref.BooleanRef,
    private val onDismissedEarned: () -> Unit,
    private val onDismissedNotEarned: () -> Unit,
    private val onFailedToShow: () -> Unit,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // The shared flag is read only at dismissal, so a reward must be recorded before the ad
        // closes.
        if (earned.element) onDismissedEarned.invoke() else onDismissedNotEarned.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        error.message
        onFailedToShow.invoke()
    }
}
