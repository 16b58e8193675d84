/*
 * Posts a comment through the comments repository, records the time of a successful post, reloads
 * the comments into the state on success, and reports the outcome through onResult.
 */
package app.ui.detail

import android.os.SystemClock
import com.solbetra.app.ui.detail.DetailViewModel

/**
 * Envia um comentário e, se deu certo, recarrega a lista de comentários.
 */
suspend fun refreshDetailAction(
	model: DetailViewModel,
	isSpoiler: Boolean,
	text: String,
	parentId: Long?,
	onResult: (Boolean) -> Unit
) {
	val posted = model.commentsRepository.postComment(
		model.userId,
		model.userName,
		model.title,
		isSpoiler,
		model.mediaId,
		model.mediaType,
		text,
		parentId
	)
	if (posted) { model.lastRequestTime = SystemClock.elapsedRealtime() }
	// Returning here skips onResult entirely, whether or not the post succeeded.
	val state = model.uiState.value as? DetailUiState ?: return
	if (!posted) { model.uiState.value = state.copy(postingComment = false); onResult(posted); return }
	val comments = model.commentsRepository.getComments(model.mediaId, model.mediaType)
	model.uiState.value = state.copy(
		comments = comments,
		postingComment = false
	)
	onResult(posted)
}
