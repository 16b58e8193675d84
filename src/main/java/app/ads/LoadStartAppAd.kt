/*
 * Loads a StartApp full-page ad for the Activity behind a context and shows it once received;
 * without an Activity nothing is loaded.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.startapp.sdk.adsbase.StartAppAd

class LoadStartAppAd(private val context: Context) : () -> Unit {
    override fun invoke() {
        // Unwrap the context until an Activity is found
        var cursor: Context = context
        var activity: Activity? = null
        // Stops at the first Activity or at a base that is not a wrapper. For example, an
        // Application context unwraps to a non-wrapper base and yields null.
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

        if (activity != null) {
            val ad = StartAppAd(activity)
            ad.loadAd(StartAppAd.AdMode.FULLPAGE, ShowOnReceiveListener(ad))
        }
    }
}
