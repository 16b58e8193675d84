package com.solbetra.app.network

import R3.q_2
import com.squareup.moshi.JsonClass

// ─── Credits ──────────────────────────────────────────────────────────────────

@q_2
@JsonClass(generateAdapter = true)
data class TmdbCrewMember(val id: Int, val name: String, val job: String? = null, val department: String? = null, val profile_path: String? = null)
