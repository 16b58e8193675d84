/*
 * Checks FavoritesRepository in two modes, each after a sign-in through StubBackend. With no
 * active profile, favourites go to the server and are told apart by both id and media type. With
 * an active local profile they are kept on the device, separately for each profile and newest
 * first.
 */
package app.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.profile.LocalDataStore
import app.profile.Profile
import app.profile.ProfileStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    private val main = Profile("main", "Eu", "detetive", false, null)
    private val kids = Profile("kids", "Crianças", "detetive", true, null)

    /**
     * ProfileStore and LocalDataStore are shared singletons that keep their state between tests,
     * so each test first clears the profiles and points LocalDataStore at the "profile_local_data"
     * preferences.
     */
    @Before
    fun noActiveProfile() {
        LocalDataStore.prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("profile_local_data", Context.MODE_PRIVATE)
        ProfileStore.profilesFlow.value = emptyList()
        ProfileStore.activeProfileFlow.value = null
    }

    @Test
    fun addListAndRemoveOnTheServer() = runBlocking {
        val store = StubBackend.signIn("fav@mail.example")
        val token = store.getAccessToken()!!
        val userId = store.getUserId()
        val repository = FavoritesRepository()

        // The favourite is saved as a movie with id 101; the checks below show that the same id
        // stored as tv would count as a different favourite.
        assertTrue(repository.syncFavorite(token, userId, "movie", "O Farol", "/p101.jpg", 101, "pt"))
        assertEquals(listOf(101), repository.loadFavorites(token, userId).map { it.tmdb_id })
        assertTrue(repository.isFavorite(token, userId, 101, "movie"))
        // isFavorite matches on the media type as well, so id 101 asked for as tv is not a
        // favourite.
        assertFalse(repository.isFavorite(token, userId, 101, "tv"))

        assertTrue(repository.removeFavorite(token, userId, 101, "movie"))
        assertFalse(repository.isFavorite(token, userId, 101, "movie"))
    }

    @Test
    fun anActiveLocalProfileKeepsItsFavoritesOnTheDevice() = runBlocking {
        val store = StubBackend.signIn("family@mail.example")
        val token = store.getAccessToken()!!
        val userId = store.getUserId()
        val repository = FavoritesRepository()
        // Once kids is made active, every write and read below takes the local profile path.
        ProfileStore.profilesFlow.value = listOf(main, kids)
        ProfileStore.setActiveProfile(kids)

        assertTrue(repository.syncFavorite(token, userId, "tv", "Turma do Quintal", null, 202, "pt"))
        assertTrue(repository.syncFavorite(token, userId, "movie", "O Farol", null, 101, "pt"))
        // The newest comes first.
        assertEquals(listOf(101, 202), repository.loadFavorites(token, userId).map { it.tmdb_id })

        // With main active the list is empty, so each profile keeps favourites of its own.
        ProfileStore.setActiveProfile(main)
        assertTrue(repository.loadFavorites(token, userId).isEmpty())
        ProfileStore.setActiveProfile(kids)
        // Removing 202 as tv leaves only 101 in the kids profile.
        assertTrue(repository.removeFavorite(token, userId, 202, "tv"))
        assertEquals(listOf(101), repository.loadFavorites(token, userId).map { it.tmdb_id })
    }
}
