/*
 * Checks two list screens over StubBackend. The genre grid must ask for page 2 as soon as its few
 * posters are near the end, and open a title when tapped. My List must show a movie and a series
 * stored with the same id as two separate entries. The tap helper waits for the text and clicks
 * its first node, and open records the (id, type) pair handed to navigation.
 */
package app.favorites

import androidx.compose.ui.semantics.SemanticsActions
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
import kotlinx.coroutines.runBlocking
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

    @Test
    fun aGenresGridListsItsTitlesKeyedByIdAndATapOpensOne() {
        StubBackend.start()
        // The stand-in logs each request on standard output.
        val log = ByteArrayOutputStream()
        // The original stream is kept and restored in finally, so later output goes to the console
        // again even if the wait fails.
        val out = System.out
        // Autoflush is on, so each logged request shows up in log as soon as it is printed.
        System.setOut(PrintStream(log, true))
        try {
            rule.setContent { GenreBookList(9648, "Mistério", MediaCategory.ALL, {}, open) }
            rule.awaitNode(hasText("Sinal Perdido"))
            // Five posters: the last is within six of the end at once, so page 2 is asked for.
            awaitMain { log.toString().contains("page=2&sort_by=popularity.desc&with_genres=9648") }
        } finally {
            System.setOut(out)
        }
        // The tap comes after output is restored; the expected pair is the title's id and kind.
        tap("A Casa no Fim da Rua")
        assertEquals(104 to "movie", opened)
    }

    @Test
    fun myListKeepsAMovieAndASeriesThatShareAnId() {
        // Points LocalDataStore at its preferences file before the view model reads profile data.
        LocalDataStore.prefs = context.getSharedPreferences("profile_local_data", Context.MODE_PRIVATE)
        val store = StubBackend.signIn("mesmoid@mail.example")
        val token = store.getAccessToken()!!
        val userId = store.getUserId()!!
        runBlocking {
            // Both favourites share id 101 but differ in kind; the list must keep both instead of
            // one replacing the other.
            FavoritesRepository().syncFavorite(token, userId, "movie", "O Farol", "/p101.jpg", 101, "pt")
            FavoritesRepository().syncFavorite(token, userId, "tv", "Farol: a série", "/p101.jpg", 101, "pt")
        }
        rule.setContent { MyListScreen(MyListViewModel(userId, token), open, {}) }
        rule.awaitNode(hasText("O Farol"))
        rule.awaitNode(hasText("Farol: a série"))
    }
}
