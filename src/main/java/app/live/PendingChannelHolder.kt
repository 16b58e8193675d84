package app.live

import com.solbetra.app.network.LiveChannel

/** The channel that the liveplayer route opens next, with its current and next programme (the route carries no argument). */
object PendingChannelHolder {
    var channel: LiveChannel? = null
    var now: String? = null
    var next: String? = null
}
