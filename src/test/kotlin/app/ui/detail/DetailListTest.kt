/*
 * Scrolls the detail screen's main list over StubBackend and follows its rows. Tapping a cast
 * member reports the person's id; tapping a collection entry navigates to a second detail route
 * that prints the id it was opened with. Items load asynchronously, so scrollTo keeps retrying the
 * scroll and idling the main looper until the wanted node exists. A third test renders the home
 * banner case on its own and checks its click callback.
 */
package app.ui.detail

import android.os.Looper
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.navigation.compose.composable
import app.ui.compose.ComposeCaseLambda
import com.solbetra.app.ui.detail.DetailViewModel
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

    /**
     * Last id passed to onOpenPerson, null until a person row is tapped.
     */
    private var person: Int? = null

    /**
     * Each test starts signed out, with no profiles and a started backend.
     */
    @Before
    fun signedOut() = signedOutWithoutProfiles()

    /** The detail route, beside the detail route that a row opens. */
    private fun show(id: Int, type: String) =
        rule.showDetail(DetailViewModel(id, type), onOpenPerson = { person = it }) {
            composable("detail/{id}/{type}") { Text("aberto " + it.arguments?.getString("id")) }
        }

    /** Scrolls the detail list to [text], waiting for it to load. */
    private fun scrollTo(text: String) = scrollTo(hasText(text, substring = true))

    private fun scrollTo(matcher: SemanticsMatcher) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            try {
                // Throws AssertionError while no matching item exists yet; the first node with a
                // scroll action is taken as the detail list.
                rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(matcher)
                return
            } catch (e: AssertionError) {
                // On timeout the message carries the whole semantics tree, to show what did load.
                check(System.currentTimeMillis() < end) { "no ${matcher.description} in the list: " + rule.onRoot().printToString() }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
    }

    @Test
    fun aMovieShowsItsDetailsCastCollectionAndRecommendations() {
        show(101, "movie")
        rule.awaitText("Numa ilha pequena")
        rule.onAllNodesWithText("O Farol").onFirst().assertExists()
        scrollTo("Helena Duarte")
        rule.onAllNodesWithText("Helena Duarte").onFirst().performClick()
        rule.waitForIdle()
        // 301 is the person id the cast row passed on.
        assertEquals(301, person)
        scrollTo("Do universo · O Farol:")
        scrollTo("O Farol: Maré Alta")
        rule.onAllNodesWithText("O Farol: Maré Alta").onFirst().performClick()
        rule.awaitText("aberto 102")
    }

    @Test
    fun aSeriesListsTheEpisodesOfThePickedSeasonAndContinuesWhereItWasLeft() {
        // Progress must be on the server before the screen opens for the continue row to appear.
        signInWithSeriesProgress("lista@mail.example")
        show(204, "tv")
        scrollTo("Continuar T2:E")
        scrollTo("Temporada 2")
        rule.onAllNodesWithText("Temporada 2").onFirst().performClick()
        // Season 2's episode count only shows once the tapped season's episodes have loaded.
        scrollTo("4 episódios")
    }

    @Test
    fun theHomeBannerOpensTheRetrospective() {
        var opened = false
        rule.setContent { LazyColumn { item { ComposeCaseLambda(15, { opened = true })(this) } } }
        rule.onAllNodesWithText("Retrospectiva", substring = true).onFirst().performClick()
        // The click runs the callback synchronously, so no waiting is needed.
        assertEquals(true, opened)
    }
}
