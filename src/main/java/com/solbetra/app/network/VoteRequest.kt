/*
 * Request body holding a comment id and an integer value, read and written by
 * VoteRequestJsonAdapter.
 */
package com.solbetra.app.network

import model.ApiModel

import com.squareup.moshi.JsonClass

@ApiModel
@JsonClass(generateAdapter = true)
data class VoteRequest(
    val p_comment_id: Long,
    val p_value: Int,
)
