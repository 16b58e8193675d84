/*
 * Loads the classics row for the home feed, which calls it as a suspend function. A kids profile
 * gets the first page of the featured genre and any other profile gets the first page of top-rated
 * movies, and any failure becomes an empty row through loadList.
 */
package app.home.feed

import app.api.MediaCategory
import com.solbetra.app.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/** The best rated movies; a kids profile gets the titles of [featuredGenreId] instead. */
internal class ClassicsLoader(
    private val isKids: Boolean,
    private val viewModel: HomeViewModel,
    private val featuredGenreId: Int,
    private val coroutineScope: CoroutineScope,
) : suspend (CoroutineScope) -> List<Any> {
    override suspend fun invoke(scope: CoroutineScope): List<Any> = loadList {
        if (isKids) {
            viewModel.repository.getByGenre(MediaCategory.ALL, featuredGenreId, null, 1)
        } else {
            // A response without results yields an empty list, so the row is dropped from the
            // feed.
            viewModel.repository.tmdbService.request(path = "/movie/top_rated", page = 1).results.orEmpty()
        }
    }
}
