package app.home.feed

import com.solbetra.app.ui.home.HomeViewModel

/** Popular movies of the kids genres only, for a kids profile. */
internal class FilteredPopularMoviesLoader(
    private val viewModel: HomeViewModel,
) : suspend () -> List<Any> {
    override suspend fun invoke(): List<Any> = viewModel.repository.getPopularMovies(1).forKids()
}
