package app.favorites

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performSemanticsAction
import app.StubBackend
import app.api.MediaCategory
import app.browse.awaitMain
import app.browse.awaitNode
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.FavoritesRepository
import app.genre.GenreBookList
import app.mylist.MyListScreen
import app.profile.LocalDataStore
import com.solbetra.app.ui.mylist.MyListViewModel
import app.home.feed.HomeContent
import app.home.feed.HomeRow
import app.navigation.DetailRouteNavigator
import app.api.WatchProgressRepository
import app.profile.ProfileStore
import com.solbetra.app.network.WatchProgressEntry
import kotlinx.coroutines.runBlocking
import org.robolectric.annotation.Config
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.solbetra.app.ui.home.HomeViewModel
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The screens whose lists the merged classes draw (ComposeListLambda, FavoritesLambda, ListKeyLambda), over the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MergedListsTest {

    @get:Rule
    val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var opened: Pair<Int?, String?>? = null
    private val open: (Int?, String?) -> Unit = { id, type -> opened = id to type }

    private fun tap(text: String) {
        rule.awaitNode(hasText(text))
        rule.onAllNodes(hasText(text))[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    // A tall screen, so that the third row and the sponsored label after it are laid out.
    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    fun homeRowsShowTheCatalogueAndATapHandsTheTitleOn() {
        val store = StubBackend.signIn("rows@mail.example")
        ProfileStore.activeProfileFlow.value = null
        runBlocking {
            WatchProgressRepository().recordWatchProgress(
                store.getAccessToken(), store.getUserId(), 201, "tv", 1, 2, "Rio Vermelho", "/p201.jpg", 300, 1000,
            )
        }
        val viewModel = HomeViewModel(store.getUserId(), store.getAccessToken())
        lateinit var navController: NavHostController
        var seeAll: Any? = null
        var resumed: Any? = null
        rule.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "home") {
                composable("home") {
                    HomeContent(viewModel, DetailRouteNavigator(navController, 0), { resumed = it; null }, { null }, { seeAll = it }, null)
                }
                composable("detail/{id}/{type}") {}
            }
        }
        rule.awaitNode(hasText("Em alta"))
        rule.awaitNode(hasText("Patrocinado"))
        // The continue-watching card is the one with a remove button.
        val card = hasClickAction() and hasAnyDescendant(hasContentDescription("Rio Vermelho")) and
            hasAnyDescendant(hasContentDescription("Remover"))
        rule.awaitNode(card)
        rule.onNode(card, useUnmergedTree = true).performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(201, (resumed as WatchProgressEntry).tmdb_id)
        tap("Ver tudo")
        assertEquals("Filmes populares", (seeAll as HomeRow).title)
        rule.onAllNodes(hasContentDescription("Sinal Perdido"))[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.mainClock.advanceTimeBy(1_000)
        val entry = navController.currentBackStackEntry!!
        assertEquals("203" to "tv", entry.arguments?.getString("id") to entry.arguments?.getString("type"))
    }

    @Test
    fun aGenresGridListsItsTitlesKeyedByIdAndATapOpensOne() {
        StubBackend.start()
        // The stand-in logs each request on standard output.
        val log = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(log, true))
        try {
            rule.setContent { GenreBookList(9648, "Mistério", MediaCategory.ALL, {}, open) }
            rule.awaitNode(hasText("Sinal Perdido"))
            // Five posters: the last is within six of the end at once, so page 2 is asked for.
            awaitMain { log.toString().contains("page=2&sort_by=popularity.desc&with_genres=9648") }
        } finally {
            System.setOut(out)
        }
        tap("A Casa no Fim da Rua")
        assertEquals(104 to "movie", opened)
    }

    @Test
    fun myListKeepsAMovieAndASeriesThatShareAnId() {
        LocalDataStore.prefs = context.getSharedPreferences("profile_local_data", Context.MODE_PRIVATE)
        val store = StubBackend.signIn("mesmoid@mail.example")
        val token = store.getAccessToken()!!
        val userId = store.getUserId()!!
        runBlocking {
            FavoritesRepository().syncFavorite(token, userId, "movie", "O Farol", "/p101.jpg", 101, "pt")
            FavoritesRepository().syncFavorite(token, userId, "tv", "Farol: a série", "/p101.jpg", 101, "pt")
        }
        rule.setContent { MyListScreen(MyListViewModel(userId, token), open, {}) }
        rule.awaitNode(hasText("O Farol"))
        rule.awaitNode(hasText("Farol: a série"))
    }
}
