/*
 * Exercises the genre grid's paging helpers directly against StubBackend, with Compose state
 * holders instead of a screen. loadPosters fills the first page and sets page and endReached.
 * PosterPagingCollector then receives visible indexes, decides when to request the next page, and
 * records a failed request in failed.
 */
package app.browse

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.StubBackend
import app.api.DetailRepository
import app.api.MediaCategory
import app.genre.PosterPagingCollector
import app.genre.loadPosters
import com.solbetra.app.network.TmdbItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenreGridTest {

    @Test
    fun theGenreGridAsksForPage2NearTheEndAndNotBefore() = runBlocking {
        StubBackend.start()
        val repository = DetailRepository()
        // The holders start from other values (one item, page 5, end reached), so the assertions
        // below show that loadPosters replaced all three.
        val posters = mutableStateOf<List<Any>>(listOf(TmdbItem(1)))
        val loading = mutableStateOf(false)
        val endReached = mutableStateOf(true)
        val failed = mutableStateOf(false)
        val page = mutableIntStateOf(5)

        loadPosters(loading, page, endReached, repository, 9648, MediaCategory.ALL, posters)
        assertEquals(setOf(101, 102, 104, 201, 203), posters.value.map { (it as TmdbItem).id }.toSet())
        assertEquals(1, page.intValue)
        assertFalse(endReached.value)

        // Twenty posters: index 13 is seven from the end, index 14 six.
        posters.value = posters.value + List(15) { TmdbItem(1000 + it, poster_path = "/x.jpg") }
        // The collector is built over the same state holders, so anything it changes is read back
        // directly below.
        val collector = PosterPagingCollector(GlobalScope, posters, loading, endReached, failed, page, repository, 9648, MediaCategory.ALL)
        // Index 13 of 20 is seven from the end, outside the window, so no request is made and
        // failed stays false.
        collector.emit(13)
        assertFalse(failed.value)
        collector.emit(14)
        // The catalogue's genre has no page 2: the request came back empty, so paging stops there.
        assertTrue(failed.value)
        // After the empty page-2 answer, page stays 1 and the list keeps its 20 items.
        assertEquals(1, page.intValue)
        assertEquals(20, posters.value.size)
    }
}
