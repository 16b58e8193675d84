/*
 * Sends a comment report for the given media id, type and season number through the comments
 * repository, tagged "app", and passes the repository's result to onResult.
 */
package app.ui.detail

import com.solbetra.app.ui.detail.DetailViewModel
import kotlinx.coroutines.CoroutineScope

class LoadSourcesJob(
    val onResult: Function1<Any?, Unit>,
    val viewModel: DetailViewModel,
    val mediaId: String,
    val mediaType: String,
    val seasonNumber: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val comments = viewModel.commentsRepository
        val handler = onResult
        // No exception is caught here, so a failing call never reaches onResult.
        val result = comments.reportComment(mediaId, mediaType, seasonNumber, "app")
        handler.invoke(result)
    }
}
