/*
 * Checks DetailRepository's playback sources against the stub backend. A movie and an episode both
 * get sources, and no two of the movie's URLs are equal once trimmed. A title behind the VIP lock
 * gets the code VIP_REQUIRED from the raw API, while the repository gives an empty list for it.
 */
package app.api

import app.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaSourcesTest {

    @Test
    fun movieAndEpisodeSourcesAndTheVipLock() = runBlocking {
        StubBackend.start()
        val repository = DetailRepository()

        val movie = repository.getSourcesForMovie(101)
        assertTrue(movie.isNotEmpty())
        // Comparing the size before and after distinct shows that no two source URLs are equal
        // once surrounding whitespace is trimmed.
        assertEquals(movie.size, movie.map { it.source_url.trim() }.distinct().size)
        assertTrue(repository.getSourcesForEpisode(201, 1, 1).isNotEmpty())

        // Episode 3 lies past the series' free limit, and title 102 is VIP only.
        assertEquals("VIP_REQUIRED", repository.mediaSourcesApi.getEpisodeSources(201, "tv", 1, 3, null)?.code)
        assertEquals("VIP_REQUIRED", repository.mediaSourcesApi.getMovieSources(102, "movie", null)?.code)
        // The repository turns the locked answer into an empty list rather than an error.
        assertTrue(repository.getSourcesForMovie(102).isEmpty())
    }
}
