package app.player2

import app.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Skip-intro times come from the intro service (the stand-in answers it) and pass its validity rules. */
@RunWith(RobolectricTestRunner::class)
class IntroRepositoryTest {
    @Before
    fun start() = StubBackend.start()

    @Test
    fun introAndCreditsOfAnEpisode() = runBlocking {
        // An intro and credits that fit the served 60 s clip.
        val times = IntroRepository.fetchIntro(201, 1, 3, 60_000L)!!
        assertEquals(IntroTimes(5_000L, 25_000L, 50_000L, true), times)
    }

    @Test
    fun validityRules() = runBlocking {
        // Credits only: no intro is offered.
        assertEquals(IntroTimes(-1L, -1L, 1_260_000L, true), IntroRepository.fetchIntro(202, 1, 1, 1_320_000L))
        // An intro that ends past the halfway mark of a short duration, and no credits in the last 480 s: nothing.
        assertNull(IntroRepository.fetchIntro(201, 1, 2, 20_000L))
        // No times on file, and ids the service is never asked for.
        assertNull(IntroRepository.fetchIntro(201, 2, 1, 0L))
        assertNull(IntroRepository.fetchIntro(0, 1, 1, 0L))
    }
}
