package androidx.constraintlayout.solver

import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import kotlin.jvm.internal.Ref

/**
 * The app's StartApp display listener for a rewarded video (R8 placed it in this library package):
 * once the ad hides, b runs if the reward flag a_4 was set and c otherwise; d runs when it isn't shown.
 */
class d_2 : AdDisplayListener {
    lateinit var a_4: Ref.BooleanRef
    lateinit var b: () -> Unit
    lateinit var c: () -> Unit
    lateinit var d: () -> Unit

    override fun adHidden(ad: Ad) = if (a_4.element) b() else c()

    override fun adDisplayed(ad: Ad) = Unit

    override fun adClicked(ad: Ad) = Unit

    override fun adNotDisplayed(ad: Ad) = d()
}
