package com.solbetra.app.network

import com.squareup.moshi.JsonClass

/**
 * One row of title_comments. id, comment_text and created_at are required; user_display_name must
 * be passed but may be null; the rest have defaults (no votes, not VIP, top-level comment).
 */
@JsonClass(generateAdapter = true)
data class TitleComment(
    val id: Long,
    val user_id: String? = null,
    val user_display_name: String?,
    val is_vip_author: Boolean = false,
    val comment_text: String,
    val created_at: String,
    val up_count: Int = 0,
    val down_count: Int = 0,
    val parent_id: Long? = null,
    val author_avatar: String? = null,
) {
    /** The author's display name, "Anônimo" when it is missing or blank. */
    val displayAuthor: String
        get() = user_display_name?.trim()?.takeIf { it.isNotEmpty() } ?: "Anônimo"
}
