/*
 * Each write first resolves a bearer token, taking TokenManager's fresh token when there is one
 * and the caller's non-blank token otherwise. With neither, the write returns false without
 * touching the network. Any exception from a write collapses to false through runCatching. Reads
 * send only the key field, and their failures come back as an empty list.
 */
package app.api

import app.network.ApiClients
import com.solbetra.app.network.CommentReport
import com.solbetra.app.network.CommentsApi
import com.solbetra.app.network.TitleComment
import com.solbetra.app.network.TitleCommentInsert
import com.solbetra.app.network.VoteRequest

/**
 * A title's comments in the Supabase title_comments table. Reads never throw (a failure is an
 * empty list); writes answer whether they went through.
 */
class CommentRepository {

    private val api: CommentsApi = ApiClients.commentsApi
    private val anonKey = "YOUR_SUPABASE_ANON_KEY"

    /**
     * Example: with no fresh token and accessToken "  ", ifBlank turns it into null, so this
     * returns null and the caller stops with false.
     */
    private suspend fun bearer(accessToken: String?): String? =
        (TokenManager.getFreshToken() ?: accessToken?.ifBlank { null })?.let { "Bearer $it" }

    suspend fun getComments(tmdbId: Int, mediaType: String): List<TitleComment> = try {
        // Filters in "eq.<value>" form pick the title and media type, and rows come newest first,
        // at most 200.
        api.getComments(anonKey, "eq.$tmdbId", "eq.$mediaType", "*", "created_at.desc", 200)
    } catch (e: Exception) {
        emptyList()
    }

    suspend fun postComment(
        userId: String?,
        userName: String?,
        accessToken: String?,
        isVipAuthor: Boolean,
        tmdbId: Int,
        mediaType: String,
        text: String,
        parentId: Long?
    ): Boolean {
        // Checked before any token lookup, so a blank author or text costs no request.
        if (userId.isNullOrBlank() || text.isBlank()) return false
        val auth = bearer(accessToken) ?: return false
        // The stored text is trimmed, while the blank check above already rejects whitespace-only
        // input.
        return runCatching {
            api.postComment(
                anonKey, auth,
                TitleCommentInsert(
                    tmdb_id = tmdbId,
                    media_type = mediaType,
                    user_id = userId,
                    user_display_name = userName,
                    is_vip_author = isVipAuthor,
                    comment_text = text.trim(),
                    parent_id = parentId,
                )
            )
        }.isSuccess
    }

    suspend fun voteComment(accessToken: String?, commentId: Long, value: Int): Boolean {
        val auth = bearer(accessToken) ?: return false
        return runCatching { api.voteComment(anonKey, auth, VoteRequest(commentId, value)) }.isSuccess
    }

    suspend fun deleteComment(accessToken: String?, commentId: Long): Boolean {
        val auth = bearer(accessToken) ?: return false
        // The row to delete is picked by the "eq.<id>" filter on the comment id.
        return runCatching { api.deleteComment(anonKey, auth, "eq.$commentId") }.isSuccess
    }

    suspend fun reportComment(accessToken: String?, reporterId: String, commentId: Long, reason: String): Boolean {
        val auth = bearer(accessToken) ?: return false
        return runCatching { api.reportComment(anonKey, auth, CommentReport(commentId, reporterId, reason)) }.isSuccess
    }
}
