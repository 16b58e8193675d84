// Stand-in for the StartApp SDK (not served here): only the classes and members the app calls. An ad
// "loads" at once (without an active network it fails to load, as the SDK's does), shows nothing, and reports itself displayed and hidden (a rewarded video reports
// itself completed first), each callback on the main thread.
package com.startapp.sdk.adsbase

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import com.startapp.sdk.adsbase.adlisteners.VideoListener

open class Ad

class StartAppAd(private val context: Context) : Ad() {
    enum class AdMode { FULLPAGE, REWARDED_VIDEO }

    private var mode = AdMode.FULLPAGE
    private var videoListener: VideoListener? = null

    fun setVideoListener(listener: VideoListener) {
        videoListener = listener
    }

    fun loadAd(mode: AdMode, listener: AdEventListener): Boolean {
        this.mode = mode
        val online = context.getSystemService(ConnectivityManager::class.java)?.activeNetwork != null
        post { if (online) listener.onReceiveAd(this) else listener.onFailedToReceiveAd(this) }
        return true
    }

    fun showAd(): Boolean = showAd(null)

    fun showAd(listener: AdDisplayListener?): Boolean {
        post {
            listener?.adDisplayed(this)
            if (mode == AdMode.REWARDED_VIDEO) videoListener?.onVideoCompleted()
            listener?.adHidden(this)
        }
        return true
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
