package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/**
 * Body of a new comment or reply posted to title_comments. Only parent_id (null for a top-level
 * comment) and author_avatar have defaults.
 */
@JsonClass(generateAdapter = true)
data class TitleCommentInsert(
    val tmdb_id: Int,
    val media_type: String,
    val user_id: String,
    val user_display_name: String?,
    val is_vip_author: Boolean,
    val comment_text: String,
    val parent_id: Long? = null,
    val author_avatar: String? = null,
)
