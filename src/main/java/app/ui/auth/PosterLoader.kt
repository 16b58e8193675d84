/*
 * Fetches the first page of movies and of series, merges them, and publishes their poster paths
 * into the given state with nulls and duplicates removed.
 */
package app.ui.auth

import androidx.compose.runtime.MutableState
import app.api.DetailRepository
import com.solbetra.app.network.TmdbItem

internal suspend fun PosterLoader(posterState: MutableState<List<String>>) {
    // Failures are swallowed; the poster list is simply left unchanged
    runCatching {
        val repository = DetailRepository()

        val movies = repository.getMovies(1)
        val series = repository.getSeries(1)

        // Movies come before series, so distinct keeps each path at its first position in that
        // order.
        posterState.value =
            (movies + series)
            .mapNotNull(TmdbItem::poster_path)
            .distinct()
    }
}
