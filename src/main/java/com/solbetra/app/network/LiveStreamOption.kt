/*
 * Describes one playable stream option decoded by Moshi, where only url is required and needsVpn
 * treats an absent or null requiresVpn as false.
 */
package com.solbetra.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveStreamOption(
    val url: String,
    val label: String? = null,
    val priority: Int? = null,
    val quality: String? = null,
    val leg: Boolean? = null,
    val requiresVpn: Boolean? = null
) {
    /** True when this option needs VPN (from [requiresVpn]). */
    val needsVpn: Boolean
        get() = requiresVpn == true
}
