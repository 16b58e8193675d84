/*
 * Drives each browse screen's composable over StubBackend and checks what it shows and what a tap
 * reports. Each test builds the screen's view model and sets it as content. It then waits with
 * awaitNode before tapping or asserting, advancing frames by hand because autoAdvance is switched
 * off in the @Before. The open lambda plays the navigator by storing the last (id, type) pair in
 * opened, which the tests compare after each tap. The search and My List tests also depend on
 * shared preferences and profile state, so these are cleared or pointed at a known file first.
 */
package app.browse

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.api.FavoritesRepository
import app.api.GenreDefinition
import app.api.MediaCategory
import app.explore.ExploreScreen
import app.genre.GenreScreen
import app.mylist.MyListScreen
import app.person.PersonContent
import app.profile.LocalDataStore
import app.profile.ProfileStore
import app.ui.screens.SearchScreen
import com.solbetra.app.ui.explore.ExploreFilters
import com.solbetra.app.ui.explore.ExploreViewModel
import com.solbetra.app.ui.genre.GenreViewModel
import com.solbetra.app.ui.mylist.MyListViewModel
import com.solbetra.app.ui.person.PersonViewModel
import com.solbetra.app.ui.search.SearchViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each browse screen as its route hosts it, over the stand-in backend; a tap reports (id, type) as the route's navigator would. */
@RunWith(RobolectricTestRunner::class)
class BrowseScreensTest {

    @get:Rule
    val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Last pair handed to open. It stays null until a screen calls back, so an assertion right
     * after a tap fails if the tap never reached the navigator.
     */
    private var opened: Pair<Int?, String?>? = null
    private val open: (Int?, String?) -> Unit = { id, type -> opened = id to type }

    // The screens' spinners never idle: frames are advanced by hand (awaitNode).
    @Before
    fun framesByHand() {
        rule.mainClock.autoAdvance = false
    }

    private fun tap(text: String) = tap(hasText(text))

    /**
     * Waits until at least one node matches, then clicks the first. Using onAllNodes(...)[0]
     * instead of onNode keeps the tap from failing when the same text appears on more than one
     * node.
     */
    private fun tap(matcher: SemanticsMatcher) {
        rule.awaitNode(matcher)
        rule.onAllNodes(matcher)[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun searchFindsATitleThatOpensAndKeepsTheQuery() {
        StubBackend.start()
        // Empties the saved recent searches, so the "Buscas recentes" list later holds only this
        // test's query.
        context.getSharedPreferences("sfv_recent_searches", 0).edit().clear().commit()
        val viewModel = SearchViewModel()
        rule.setContent { SearchScreen(viewModel, {}, open) }
        // Typing starts the search; tap then waits for the result title instead of a fixed delay.
        rule.onNode(hasSetTextAction()).performTextInput("farol")
        tap("O Farol: Maré Alta")
        assertEquals(102 to "movie", opened)

        // Clearing the query brings back the recent-search list, and tapping its entry runs the
        // search again, so the same title must reappear.
        tap(hasContentDescription("Limpar pesquisa"))
        rule.awaitNode(hasText("Buscas recentes"))
        tap("farol")
        rule.awaitNode(hasText("O Farol: Maré Alta"))
    }

    @Test
    fun exploreShowsTheKeptFilterAndAChipChangesIt() {
        StubBackend.start()
        // The view model starts with the kept filter, mystery movies only, so only movie posters
        // should load first.
        val viewModel = ExploreViewModel(ExploreFilters("Mistério", GenreDefinition(9648, "Mistério"), MediaCategory.MOVIES))
        rule.setContent { ExploreScreen(viewModel, open) }
        // The grid's cards are posters (Z_2 kind 13), named by their titles.
        rule.awaitNode(hasContentDescription("A Casa no Fim da Rua"))
        // Switching the chip to series must both add a series poster and drop the movie one. The
        // present = false wait proves the old results were replaced, not appended to.
        tap("Séries")
        rule.awaitNode(hasContentDescription("Sinal Perdido"))
        rule.awaitNode(hasContentDescription("A Casa no Fim da Rua"), present = false)
        tap(hasContentDescription("Rio Vermelho"))
        assertEquals(201 to "tv", opened)
    }

    @Test
    fun aGenreOpensWithItsIdAndName() {
        StubBackend.start()
        val viewModel = GenreViewModel()
        rule.setContent { GenreScreen.GenreContent(viewModel, open) }
        // For genres, the second value passed to open is the genre name instead of a media type,
        // so the expected pair is (80, "Crime").
        tap("Crime")
        assertEquals(80 to "Crime", opened)
    }

    @Test
    fun aPersonShowsBiographyAndCredits() {
        StubBackend.start()
        val viewModel = PersonViewModel(301)
        rule.setContent { PersonContent(viewModel, {}, open) }
        rule.awaitNode(hasText("Helena Duarte é uma atriz", substring = true))
        // The expected title and pair are read from the loaded state instead of being written out,
        // so the check follows whichever credit comes first.
        val credit = viewModel.uiState.value.person!!.combined_credits!!.cast!!.first()
        tap(credit.displayTitle)
        assertEquals(credit.id to credit.resolvedMediaType, opened)
    }

    @Test
    fun myListFiltersByTypeOpensAndRemoves() {
        // Resets the shared profile state before the view model reads it, so no profile is active
        // for this user.
        LocalDataStore.prefs = context.getSharedPreferences("profile_local_data", Context.MODE_PRIVATE)
        ProfileStore.profilesFlow.value = emptyList()
        ProfileStore.activeProfileFlow.value = null
        val store = StubBackend.signIn("minhalista@mail.example")
        val token = store.getAccessToken()!!
        val userId = store.getUserId()!!
        val repository = FavoritesRepository()
        // Both favourites, of different kinds, are stored on the server before the screen opens,
        // so the first load already holds both.
        runBlocking {
            repository.syncFavorite(token, userId, "movie", "O Farol", "/p101.jpg", 101, "pt")
            repository.syncFavorite(token, userId, "tv", "Rio Vermelho", "/p201.jpg", 201, "pt")
        }
        val viewModel = MyListViewModel(userId, token)
        rule.setContent { MyListScreen(viewModel, open, {}) }

        // Filtering to series hides the movie; the tap then checks that the remaining entry opens
        // as tv.
        tap("Séries")
        rule.awaitNode(hasText("O Farol"), present = false)
        tap("Rio Vermelho")
        assertEquals(201 to "tv", opened)

        // Removing the series empties the filtered view. The final wait reloads from the server
        // until only movie 101 remains, showing the removal reached the backend and not just the
        // screen.
        tap(hasContentDescription("Remover"))
        rule.awaitNode(hasText("Nada na sua lista ainda."))
        awaitMain { runBlocking { repository.loadFavorites(token, userId) }.map { it.tmdb_id } == listOf(101) }
    }
}
