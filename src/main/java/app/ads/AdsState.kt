package app.ads

/** Whether the ad SDK has finished initialising (InitListener sets it). */
object AdsState {
    @Volatile
    var initialized: Boolean = false
}
