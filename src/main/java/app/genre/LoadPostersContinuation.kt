package app.genre

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.api.DetailRepository
import app.api.MediaCategory
import kotlin.coroutines.cancellation.CancellationException

// Reloads the first page of posters for a genre and resets the paging state;
// a failed request leaves an empty list.
internal suspend fun loadPosters(
    loading: MutableState<Boolean>,
    pagerState: MutableIntState,
    endReached: MutableState<Boolean>,
    repository: DetailRepository,
    genreId: Int,
    mediaType: MediaCategory,
    postersState: MutableState<List<Any>>,
) {
    loading.value = true
    // Paging resets before the fetch, so the next-page request asks for page 2.
    pagerState.intValue = 1
    endReached.value = false
    // Any failure but cancellation becomes an empty list, which also clears earlier posters.
    postersState.value = runCatching {
        repository.fetchPosters(genreId, mediaType, page = 1)
    }.onFailure {
        if (it is CancellationException) {
            loading.value = false
            throw it
        }
    }.getOrDefault(emptyList())
    loading.value = false
}
