// Stand-in for the Google Mobile Ads SDK's initialisation types (see ../GoogleMobileAds.kt).
package com.google.android.gms.ads.initialization

interface InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
