package app.browse

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.api.FavoritesRepository
import app.favorites.FavoritesFilter
import app.favorites.FavoritesSuccess
import app.profile.LocalDataStore
import app.profile.ProfileStore
import com.solbetra.app.ui.mylist.MyListViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyListTest {

    @Test
    fun myListFiltersByTypeAndARemovedTitleIsGoneFromTheServerToo() {
        LocalDataStore.prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("profile_local_data", Context.MODE_PRIVATE)
        ProfileStore.profilesFlow.value = emptyList()
        ProfileStore.activeProfileFlow.value = null
        val store = StubBackend.signIn("lista@mail.example")
        val token = store.getAccessToken()!!
        val userId = store.getUserId()!!
        val repository = FavoritesRepository()
        runBlocking {
            repository.syncFavorite(token, userId, "movie", "O Farol", "/p101.jpg", 101, "pt")
            repository.syncFavorite(token, userId, "tv", "Rio Vermelho", "/p201.jpg", 201, "pt")
        }

        val viewModel = MyListViewModel(userId, token)
        awaitMain { viewModel.itemsState.value is FavoritesSuccess }
        assertEquals(setOf(101, 201), (viewModel.itemsState.value as FavoritesSuccess).allFavorites.map { it.tmdb_id }.toSet())

        viewModel.setFilter(FavoritesFilter.SERIES)
        assertEquals(FavoritesFilter.SERIES, (viewModel.itemsState.value as FavoritesSuccess).filter)

        val farol = (viewModel.itemsState.value as FavoritesSuccess).allFavorites.first { it.tmdb_id == 101 }
        viewModel.removeFavorite(farol)
        assertEquals(listOf(201), (viewModel.itemsState.value as FavoritesSuccess).allFavorites.map { it.tmdb_id })
        awaitMain { runBlocking { repository.loadFavorites(token, userId) }.map { it.tmdb_id } == listOf(201) }
    }
}
