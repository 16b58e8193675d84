/*
 * Wraps the announcements list; a missing key yields an empty list.
 */
package com.solbetra.app.network

import R3.q_2
import com.squareup.moshi.JsonClass

@q_2
@JsonClass(generateAdapter = true)
data class AnnouncementsResponse(
  val announcements: List<AnnouncementItem> = emptyList(),
)
