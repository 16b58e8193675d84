/*
 * Renders ProfilePicker over ProfileStore and LocalDataStore pointed at Robolectric
 * SharedPreferences, with each test starting from one active profile. After each round of taps it
 * checks the store: adding, renaming and deleting a profile together with its local data, the
 * first profile resisting deletion, and a PIN-locked profile opening only for its PIN.
 */
package app.profile

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfilePickerTest {

    @get:Rule
    val rule = createComposeRule()

    private val first = Profile("p1", "Eu", "detetive", false, null)
    /**
     * Set by the picker's selection callback; stays null while a PIN is refused.
     */
    private var picked: Profile? = null

    @Before
    fun oneProfile() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ProfileStore.prefs = context.getSharedPreferences("profiles", Context.MODE_PRIVATE)
        LocalDataStore.prefs = context.getSharedPreferences("profile_local_data", Context.MODE_PRIVATE)
        // profilesFlow and the active profile are shared state, so each test resets them to the
        // one profile.
        ProfileStore.profilesFlow.value = listOf(first)
        ProfileStore.setActiveProfile(first)
    }

    private fun openPicker() = rule.setContent { ProfilePicker({ picked = it }, null, false) }

    private fun names() = ProfileStore.profiles.value.map { it.name }

    @Test
    fun createEditAndDeleteAProfile() {
        openPicker()
        rule.onNodeWithText("Adicionar").tap()
        rule.onNodeWithText("Nome").performTextInput("Ana")
        rule.onNodeWithText("Salvar").tap()
        assertEquals(listOf("Eu", "Ana"), names())
        val ana = ProfileStore.profiles.value.last()
        // Seeds favourites and progress keyed by Ana's id, so the delete step can show they are
        // removed with the profile.
        LocalDataStore.prefs!!.edit().putString("fav_${ana.id}", "[]").putString("prog_${ana.id}", "[]").commit()

        rule.onNodeWithText("Gerenciar perfis").tap()
        rule.onNodeWithText("Ana").tap()
        rule.onNode(androidx.compose.ui.test.hasSetTextAction()).performTextReplacement("Ana Clara")
        rule.onNodeWithText("Salvar").tap()
        assertEquals(listOf("Eu", "Ana Clara"), names())

        rule.onNodeWithText("Ana Clara").tap()
        rule.onNodeWithText("Excluir").tap()
        // Once the first Excluir is tapped, two nodes read Excluir; the last one is tapped to
        // complete the delete.
        rule.onAllNodesWithText("Excluir").onLast().tap()
        assertEquals(listOf("Eu"), names())
        assertNull(LocalDataStore.prefs!!.getString("fav_${ana.id}", null))
        assertNull(LocalDataStore.prefs!!.getString("prog_${ana.id}", null))
    }

    @Test
    fun theFirstProfileIsNeverDeleted() {
        ProfileStore.save(Profile("p2", "Bia", "pirata", false, null))
        openPicker()
        rule.onNodeWithText("Gerenciar perfis").tap()
        rule.onNodeWithText("Eu").tap()
        rule.onNodeWithText("Excluir").tap()
        rule.onAllNodesWithText("Excluir").onLast().tap()
        // Bia is added so the list has more than one profile, yet deleting Eu, the first, still
        // leaves both.
        assertEquals(listOf("Eu", "Bia"), names())
    }

    @Test
    fun aPinLockedProfileOpensOnlyWithItsPin() {
        // The fourth argument marks the profile locked, and the fifth holds the hash of PIN 1234
        // made with its id.
        ProfileStore.save(Profile("kid", "Léo", "robo", true, ProfileStore.hashPin("kid", "1234")))
        openPicker()
        rule.onNodeWithText("Léo").tap()

        rule.onNodeWithText("PIN de Léo").assertExists()
        enterPin("1111")
        // A wrong PIN selects nothing, and the PIN prompt stays open for another try.
        assertNull(picked)
        rule.onNodeWithText("PIN de Léo").assertExists()
        enterPin("1234")
        assertEquals("kid", picked?.id)
        // The right PIN both reports the profile to the callback and makes it the store's active
        // profile.
        assertEquals("kid", ProfileStore.activeProfileFlow.value?.id)
    }

    /** Clicks through the node's semantics, so nodes below the small test screen are reached too. */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    private fun enterPin(pin: String) {
        rule.onNode(androidx.compose.ui.test.hasSetTextAction()).performTextReplacement(pin)
        rule.onNodeWithText("OK").tap()
    }
}
