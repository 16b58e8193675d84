/*
 * Composes kind 5 of ComposeContentLambda as one LazyColumn item over a TmdbResponse with one
 * genre, one actor and two crew members. It checks that the genre and the director line appear,
 * and that tapping the actor's name writes that actor's person id into the shared MutableState.
 */
package app.ui.details

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ui.home.ComposeContentLambda
import com.solbetra.app.network.TmdbCastMember
import com.solbetra.app.network.TmdbCredits
import com.solbetra.app.network.TmdbCrewMember
import com.solbetra.app.network.TmdbGenre
import com.solbetra.app.network.TmdbResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The detail list's genres, director and cast item (ComposeContentLambda kind 5). */
@RunWith(RobolectricTestRunner::class)
class CastAndDirectorTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun anActorsTapHandsTheirPersonIdOn() {
        val response = TmdbResponse(
            genres = listOf(TmdbGenre(18, "Drama")),
            credits = TmdbCredits(
                cast = listOf(TmdbCastMember(501, "Ana Lima", "Clara")),
                crew = listOf(TmdbCrewMember(601, "Rui Costa", "Director"), TmdbCrewMember(602, "Eva Melo", "Writer")),
            ),
        )
        // Starts at null, so a value of 501 after the tap can only come from the item's click
        // handler.
        val person: MutableState<Any?> = mutableStateOf(null)
        // The kind-5 lambda is a lazy item body, so it is invoked with the item scope (this) as
        // its argument inside a LazyColumn.
        rule.setContent { LazyColumn { item { ComposeContentLambda(5, response, person)(this) } } }

        rule.onNodeWithText("Drama").assertExists()
        // Only the crew member whose job is Director is checked, shown after the "Direção: "
        // label.
        rule.onNodeWithText("Direção: Rui Costa").assertExists()
        rule.onNodeWithText("Ana Lima").performClick()
        rule.waitForIdle()
        assertEquals(501, person.value)
    }
}
