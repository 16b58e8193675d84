package app.ui.detail

import android.content.Context
import android.os.Looper
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.StubBackend
import app.profile.LocalDataStore
import app.api.WatchHistory
import app.api.WatchProgressRepository
import app.navigation.DetailRouteNavigator
import app.navigation.PlayerRouteBuilder
import app.profile.ProfileStore
import app.ui.compose.ComposeCaseLambda
import com.solbetra.app.ui.detail.DetailViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The detail's main list (DetailLazyListContent) as DetailScreen draws it, over the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DetailListTest {

    @get:Rule
    val rule = createComposeRule()

    private var person: Int? = null

    @Before
    fun signedOutWithoutProfiles() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        LocalDataStore.prefs = context.getSharedPreferences("profile_local_data", Context.MODE_PRIVATE)
        WatchHistory.prefs = context.getSharedPreferences("watched", Context.MODE_PRIVATE)
        ProfileStore.profilesFlow.value = emptyList()
        ProfileStore.activeProfileFlow.value = null
        StubBackend.start()
    }

    /** The detail route as RouteContentLambda builds it, beside the detail route that a row opens. */
    private fun show(id: Int, type: String) {
        val model = DetailViewModel(id, type)
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "start") {
                composable("start") {
                    DetailScreen(model, 0, -1, -1, PlayerRouteBuilder(id, 0, nav, type), {}, {}, DetailRouteNavigator(nav, 6), null, { person = it as Int })
                }
                composable("detail/{id}/{type}") { Text("aberto " + it.arguments?.getString("id")) }
            }
        }
    }

    private fun awaitText(text: String) {
        val end = System.currentTimeMillis() + 20_000
        while (rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "no \"$text\" on screen: " + rule.onRoot().printToString() }
            shadowOf(Looper.getMainLooper()).idle()
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    /** Scrolls the detail list to [text], waiting for it to load. */
    private fun scrollTo(text: String) = scrollTo(hasText(text, substring = true))

    private fun scrollTo(matcher: SemanticsMatcher) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            try {
                rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(matcher)
                return
            } catch (e: AssertionError) {
                check(System.currentTimeMillis() < end) { "no ${matcher.description} in the list: " + rule.onRoot().printToString() }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
    }

    @Test
    fun aMovieShowsItsDetailsCastCollectionAndRecommendations() {
        show(101, "movie")
        awaitText("Numa ilha pequena")
        rule.onAllNodesWithText("O Farol").onFirst().assertExists()
        scrollTo("Helena Duarte")
        rule.onAllNodesWithText("Helena Duarte").onFirst().performClick()
        rule.waitForIdle()
        assertEquals(301, person)
        scrollTo("Do universo · O Farol:")
        scrollTo("O Farol: Maré Alta")
        rule.onAllNodesWithText("O Farol: Maré Alta").onFirst().performClick()
        awaitText("aberto 102")
    }

    @Test
    fun aSeriesListsTheEpisodesOfThePickedSeasonWithTheRecordedProgress() {
        val user = StubBackend.signIn("lista@mail.example")
        runBlocking {
            val progress = WatchProgressRepository()
            progress.recordWatchProgress(user.getAccessToken(), user.getUserId(), 204, "tv", 2, 1, "Pensão Central", "/p204.jpg", 300, 1000)
            progress.recordWatchProgress(user.getAccessToken(), user.getUserId(), 204, "tv", 2, 2, "Pensão Central", "/p204.jpg", 920, 1000)
        }
        show(204, "tv")
        scrollTo("Continuar T2:E")
        scrollTo("Temporada 2")
        rule.onAllNodesWithText("Temporada 2").onFirst().performClick()
        scrollTo("4 episódios · 1 vistos")
        scrollTo(hasContentDescription("Visto"))
        assertEquals(1, rule.onAllNodesWithContentDescription("Visto").fetchSemanticsNodes().size)
    }

    @Test
    fun theHomeBannerOpensTheRetrospective() {
        var opened = false
        rule.setContent { LazyColumn { item { ComposeCaseLambda(15, { opened = true })(this) } } }
        rule.onAllNodesWithText("Retrospectiva", substring = true).onFirst().performClick()
        assertEquals(true, opened)
    }
}
