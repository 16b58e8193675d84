/*
 * Exercises the comments sheet over StubBackend with two signed-in users. One posts directly
 * through CommentRepository; the other opens the title's detail, opens the sheet, and then posts,
 * votes, replies, reports and deletes through the UI. Each UI step is checked twice: on screen
 * with awaitText, and on the server by reading movie 108's comments back through the same
 * repository. eventually polls those server reads while idling the main looper, where the view
 * model's network replies resume.
 */
package app.ui.detail

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.StubBackend
import app.api.CommentRepository
import app.network.ApiClients
import app.ui.callbacks.FetchContinuation
import com.solbetra.app.ui.detail.DetailViewModel
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The comments sheet of a title, opened from DetailScreen as the detail list's button opens it. */
@RunWith(RobolectricTestRunner::class)
class CommentsSheetTest {

    @get:Rule
    val rule = createComposeRule()

    private val comments = CommentRepository()

    /**
     * Blocks the test thread for a fresh server read on every call, so each check sees the latest
     * state.
     */
    private fun serverComments() = runBlocking { comments.getComments(108, "movie") }

    private fun eventually(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { what }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aCommentIsPostedWithReactionAndSpoilerVotedRepliedAnotherReportedAndOneOwnDeleted() {
        // A comment by another user, posted before the sheet opens, gives the reader something to
        // report that is not their own.
        val other = StubBackend.signIn("outra.pessoa@mail.example")
        runBlocking { comments.postComment(other.getUserId(), "outra", other.getAccessToken(), false, 108, "movie", "Não gostei", null) }
        val reader = StubBackend.signIn("comentarista@mail.example")
        val model = DetailViewModel(108, "movie", -1, -1, reader.getUserId(), reader.getAccessToken(), "comentarista")
        rule.showDetail(model, userId = reader.getUserId())
        rule.awaitText("Estação Orbital")
        // Opens the sheet through FetchContinuation with openComments; the wait for the other
        // user's comment right after it confirms the sheet is showing.
        FetchContinuation(0, model, DetailViewModel::class.java, "openComments", "openComments()V", 0, 6)()
        rule.awaitText("Não gostei")

        // A new comment with a thumbs-up and the spoiler flag: the list hides its body until tapped.
        rule.onNode(hasSetTextAction()).performTextInput("Que final!")
        rule.onNodeWithText("\uD83D\uDC4D").performClick()
        rule.onNodeWithText("Spoiler").performClick()
        rule.onNodeWithText("Enviar").performClick()
        rule.awaitText("Spoiler — toque para ver")
        val mine = serverComments().single { it.user_id == reader.getUserId() }
        // The server keeps the spoiler marker and the reaction as a prefix of the stored text, not
        // as separate fields.
        assertEquals("\uD83D\uDD12 SPOILER \uD83D\uDC4D Que final!", mine.comment_text)
        rule.onNodeWithText("Spoiler — toque para ver", substring = true).performClick()
        rule.awaitText("Que final!")

        // The first arrow without a label is the thumbs-up of the newest comment, its own.
        val arrow = SemanticsMatcher("unlabelled button") {
            it.config.contains(SemanticsActions.OnClick) && !it.config.contains(SemanticsProperties.Text) &&
                !it.config.contains(SemanticsProperties.ContentDescription)
        }
        rule.onAllNodes(arrow).onFirst().performClick()
        // A substring match on " 1" shows a count of one somewhere; the server check after it ties
        // the vote to the own comment.
        rule.awaitText(" 1")
        eventually("vote not counted") { serverComments().single { it.id == mine.id }.up_count == 1 }

        // A reply within 15 s of the post is refused; once the guard has passed it goes under its parent.
        rule.onAllNodesWithText("Responder").onFirst().performClick()
        rule.awaitText("Respondendo a comentarista")
        rule.onNode(hasSetTextAction()).performTextInput("Concordo")
        rule.onNodeWithText("Enviar").performClick()
        rule.waitForIdle()
        // The refusal shows as a toast at once, since the reply came within 15 s of the post.
        assertEquals("Não foi possível enviar. Aguarde alguns segundos e tente de novo.", ShadowToast.getTextOfLatestToast())
        // Moves the view model's last request 15 s into the past: a post at t and a reply at t + 2
        // s now look 17 s apart, so the next send passes.
        model.lastRequestTime -= 15_000
        rule.onNodeWithText("Enviar").performClick()
        rule.awaitText("↳")
        assertEquals(mine.id, serverComments().single { it.comment_text == "Concordo" }.parent_id)

        // Someone else's comment can be reported (it leaves the list), one's own deleted; both sit
        // low in the list, so the list is scrolled to them first.
        rule.onNodeWithText("Denunciar").performScrollTo().performClick()
        // Re-queries, on every call, the reports filed by the reader, sending the reader's token
        // as bearer.
        val reports = { JSONArray(
            URL("${ApiClients.apiBaseUrl}rest/v1/comment_reports?reporter_id=eq.${reader.getUserId()}").openConnection().run {
                setRequestProperty("apikey", "YOUR_SUPABASE_ANON_KEY")
                setRequestProperty("Authorization", "Bearer ${reader.getAccessToken()}")
                getInputStream().reader().readText()
            }
        ) }
        eventually("report not sent") { reports().length() == 1 }
        assertEquals(serverComments().single { it.comment_text == "Não gostei" }.id, reports().getJSONObject(0).getLong("comment_id"))
        // The reported comment is no longer on screen.
        assertTrue(rule.onAllNodesWithText("Não gostei").fetchSemanticsNodes().isEmpty())

        rule.onAllNodesWithText("Excluir").onFirst().performScrollTo().performClick()
        eventually("own comment not deleted") { serverComments().none { it.id == mine.id } }
        eventually("no answer to the delete") { ShadowToast.getTextOfLatestToast() == "Comentário excluído." }
    }
}
