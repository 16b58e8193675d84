/*
 * Loads a title through DetailViewModel from StubBackend, then invokes PlayerAction objects built
 * over its state and reads their effects. The share kind is read from the activity Robolectric saw
 * started. The trailer kind is read from the trailerShown flag and from whether the main looper
 * was left with work, which the assertions take as the interstitial.
 */
package app.player2

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import app.StubBackend
import app.api.VipState
import app.ui.detail.DetailUiState
import com.solbetra.app.ui.detail.DetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The detail header's trailer and share actions (PlayerAction kinds 4 and 5) over a title the stand-in serves. */
@RunWith(RobolectricTestRunner::class)
class TrailerAdShareTest {

    /**
     * VipState is process-wide, so the session VIP set in the trailer test is cleared here;
     * otherwise later tests would see an ad-free session.
     */
    @After
    fun notVip() {
        VipState.vipUntilMs = 0
        VipState.vipStateFlow.value = false
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /** The title's detail state once loaded, with the main thread left with nothing to run. */
    private fun loaded(id: Int, type: String): DetailUiState {
        StubBackend.start()
        val model = DetailViewModel(id, type, -1, -1)
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        var state: DetailUiState? = null
        // Exits only when a DetailUiState has arrived, loading is over and no main-thread task
        // remains, so callbacks posted after the state changes still run; the check fails after 20
        // seconds.
        while (state == null || state.loading || !looper.isIdle) {
            check(System.currentTimeMillis() < end) { "not loaded: " + model.uiState.value }
            looper.idle()
            Thread.sleep(50)
            state = model.uiState.value as? DetailUiState
        }
        return state
    }

    @Test
    fun sharingASeriesSendsItsLinkThroughAChooser() {
        val state = loaded(201, "tv")
        PlayerAction(state, state.details, "Rio Vermelho", activity, 5)()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text carries the title name given to PlayerAction and the id 201 passed to
        // loaded.
        assertEquals("Assista \"Rio Vermelho\" no CineHub! https://cinehub.example/titulo/serie/201", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aTrailerComesAfterAnInterstitialOnlyForANonVipUser() {
        val state = loaded(101, "movie")
        val looper = shadowOf(Looper.getMainLooper())
        val vip = mutableStateOf(false)
        val trailerShown = mutableStateOf(false)

        PlayerAction(state, activity, vip, trailerShown, 4)()
        assertTrue(trailerShown.value)
        // The work left pending by the trailer call is drained here so it cannot make the later
        // isIdle checks fail.
        assertFalse("the interstitial is loaded", looper.isIdle)
        looper.idle()

        // The screen's VIP state, and the session's, each make the title ad-free.
        vip.value = true
        // Reset so that the next assertion shows that this call, not the first one, set it.
        trailerShown.value = false
        PlayerAction(state, activity, vip, trailerShown, 4)()
        assertTrue(trailerShown.value)
        assertTrue("no interstitial", looper.isIdle)

        vip.value = false
        VipState.vipUntilMs = System.currentTimeMillis() + 3_600_000
        PlayerAction(state, activity, vip, trailerShown, 4)()
        assertTrue("no interstitial", looper.isIdle)
    }
}
