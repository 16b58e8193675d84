package app.browse

import android.os.Looper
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
    awaitMain {
        mainClock.advanceTimeBy(100)
        onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() == present
    }
}
