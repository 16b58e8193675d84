package app.glass

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import app.StubBackend
import app.start.AppStartRule
import app.browse.awaitMain
import app.browse.awaitNode
import app.theme.AppTheme
import app.theme.AppearanceStore
import com.solbetra.app.MainActivity
import com.solbetra.app.SolbetraApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** "Cor do app" on the account page: the accent picked there recolours the app and comes back after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolbetraApp::class, qualifiers = "w411dp-h2000dp")
class AccentPickerTest {

    @get:Rule(order = 0)
    val signedIn = AppStartRule { StubBackend.signIn("cor@mail.example") }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openAccountPage() {
        rule.awaitNode(hasText("VIP"))
        rule.onNode(hasText("VIP") and hasClickAction()).performClick()
        rule.awaitNode(hasText("Cor do app"))
    }

    /** Waits (a few frames at most) for the colour the theme gives an outlined button's label: the theme's primary colour. */
    private fun awaitPrimary(expected: Color) {
        runCatching { awaitMain { rule.mainClock.advanceTimeBy(100); outlinedLabelColor() == expected } }
        assertEquals(expected, outlinedLabelColor())
    }

    private fun outlinedLabelColor(): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        rule.onNode(hasText("Downloads"), useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        return layouts.first().layoutInput.style.color
    }

    @Test
    fun aPickedAccentIsKeptAndStillChosenAfterARestart() {
        openAccountPage()
        awaitPrimary(AppTheme.Vermelho.primary)

        // The swatches stand in AppTheme.all order, each beside its label.
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("Azul")), useUnmergedTree = true)[AppTheme.all.indexOf(AppTheme.Azul)]
            .performClick()
        val prefs = rule.activity.getSharedPreferences("appearance", Context.MODE_PRIVATE)
        assertEquals("Azul", prefs.getString("accent", null))
        awaitPrimary(AppTheme.Azul.primary)

        // A restart: the process forgets the accent and the start restores it from the preferences.
        AppearanceStore.themeState.value = AppTheme.Vermelho
        AppearanceStore.appContext = rule.activity.application
        rule.activityRule.scenario.recreate()
        openAccountPage()
        assertEquals(AppTheme.Azul, AppearanceStore.current())
        awaitPrimary(AppTheme.Azul.primary)
    }
}
