package genreflow

import app.api.GenreCatalog
import app.api.GenreDefinition
import app.api.MediaCategory
import app.genre.FeaturedGenre
import app.genre.GenreCard
import com.solbetra.app.network.TmdbItem
import com.solbetra.app.ui.genre.GenreViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Loads every genre of the catalogue with the posters of its first page of [category]. */
class LoadGenreAction(val viewModel: GenreViewModel, val category: MediaCategory) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cards = GenreCatalog.genres.map { genre ->
            scope.async {
                genre as GenreDefinition
                // A genre whose request fails still shows, without posters.
                GenreCard(genre, runCatching { viewModel.repository.fetchPosters(genre.id, category, 1) }.getOrDefault(emptyList()))
            }
        }.awaitAll()
        // The first genre with a poster is shown large, over that poster's backdrop.
        val featured = cards.firstOrNull { it.posters.isNotEmpty() }?.let { FeaturedGenre(it.genre, (it.posters.first() as TmdbItem).backdrop_path) }
        viewModel.stateHolder.value = GenreLoaded(cards, featured, category)
    }
}
