package com.solbetra.app.network

/**
 * The body of api/infinitepay/create-link: the checkout link to open in the browser. No Moshi
 * adapter is generated; it is read by reflection, and a missing url is null.
 */
data class InfinitePayResponse(
    val url: String? = null,
)
