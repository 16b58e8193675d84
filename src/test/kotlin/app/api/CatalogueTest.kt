/*
 * Checks DetailRepository's catalogue calls against the stub backend: a page of movies, one of
 * those titles fetched with its credits, and the episodes of a series' first season. Each step
 * takes its id from the step before.
 */
package app.api

import app.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogueTest {

    @Test
    fun pageOfMoviesTitleWithCreditsAndSeasonEpisodes() = runBlocking {
        StubBackend.start()
        val repository = DetailRepository()

        val movies = repository.getMovies(1)
        assertTrue(movies.isNotEmpty())
        assertTrue(movies.all { it.resolvedMediaType == "movie" })

        // The call goes straight through tmdbService with appendToResponse = "credits", so the
        // cast arrives in the same answer as the title.
        val title = repository.tmdbService.request(path = "/movie/${movies.first().id}", appendToResponse = "credits")
        assertEquals(movies.first().id, title.id)
        assertFalse(title.credits?.cast.isNullOrEmpty())

        val series = repository.getSeries(1).first()
        assertEquals("tv", series.resolvedMediaType)
        val episodes = repository.getEpisodes(series.id, 1)
        // Episodes must be numbered from 1 upwards, in order and with no gaps; three episodes, for
        // example, must read 1, 2, 3.
        assertEquals((1..episodes.size).toList(), episodes.map { it.episode_number })
    }
}
