package app.browse

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (and its clock) while the view models' network answers come back to it. */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/** Advances the screen's frames by hand (a spinner never idles) until a node matches, or none does when [present] is false. */
fun ComposeContentTestRule.awaitNode(matcher: SemanticsMatcher, present: Boolean = true) {
    mainClock.autoAdvance = false
    try {
        awaitMain {
            mainClock.advanceTimeBy(100)
            onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() == present
        }
    } catch (e: IllegalStateException) {
        val texts = onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.joinToString(" | ")
        throw AssertionError("${matcher.description} ${if (present) "never came" else "stayed"}; on screen: $texts", e)
    }
}
