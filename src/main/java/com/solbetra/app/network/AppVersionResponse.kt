/*
 * Holds the version details returned by api/app-version; only releaseNotes may be absent from the
 * JSON.
 */
package com.solbetra.app.network

import R3.q_2
import com.squareup.moshi.JsonClass

@q_2
@JsonClass(generateAdapter = true)
data class AppVersionResponse(
  val versionCode: Int,
  val versionName: String,
  val apkUrl: String,
  val forceUpdate: Boolean,
  val releaseNotes: String? = null,
)
