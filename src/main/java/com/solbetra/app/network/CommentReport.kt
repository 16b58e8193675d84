/*
 * Holds a numeric comment id, a reporter id string and a reason, all required.
 */
package com.solbetra.app.network

import marker.ApiModel

import com.squareup.moshi.JsonClass

@ApiModel
@JsonClass(generateAdapter = true)
data class CommentReport(
    val comment_id: Long,
    val reporter_id: String,
    val reason: String,
)
