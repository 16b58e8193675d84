/*
 * Shows a StartApp ad the moment it is received, while a failed load is ignored with no callback.
 */
package app.ads

import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class ShowOnReceiveListener(private val ad: StartAppAd) : AdEventListener {
    override fun onReceiveAd(adReceived: Ad) {
        ad.showAd()
    }

    override fun onFailedToReceiveAd(ad: Ad?) {
    }
}
