package app.player2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The gate before the player for a user who is not VIP (the route shows it; the ad stand-in rewards). */
@RunWith(RobolectricTestRunner::class)
class PlayerGateTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun watchingTheRewardedAdOpensThePlayer() {
        var opened = false
        var left = false
        rule.setContent { PlayerLoadingScreen("O Farol", null, 5, { opened = true }, { left = true }) }
        rule.onNodeWithText("⚡ Pular tudo — seja VIP").assertExists()
        rule.onNodeWithText("▶ Assistir anúncio e liberar grátis").performClick()
        // The ad stand-in reports on the main looper.
        rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); opened }
        assertFalse(left)
    }
}
