/*
 * Calls RecommendationRepository.fetchRecommendations directly with a WeatherReport and a kids
 * flag, then checks which title it picks. VIP state is global, so the VIP test sets an expiry an
 * hour ahead and clears it in finally. Without VIP the pick comes from the free catalogue, and the
 * kids flag limits it to family titles.
 */
package app.mood

import app.StubBackend
import app.api.VipState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoodPickTest {

    @Test
    fun withoutVipTheMoodPicksFromTheFreeCatalogue() {
        StubBackend.start()
        // Guards the premise, since an active VIP would change where the pick comes from.
        assertFalse(VipState.isVipActive())

        // Of the free movies (101 drama and mystery, 105 family animation), only 101 fits the mood.
        val pick = runBlocking { RecommendationRepository.fetchRecommendations(WeatherReport.EMOCIONAR, false) }!!

        assertEquals(101 to "movie", pick.item.id to pick.mediaType)
    }

    @Test
    fun onAKidsProfileOnlyFamilyTitlesArePicked() {
        StubBackend.start()

        val pick = runBlocking { RecommendationRepository.fetchRecommendations(WeatherReport.SURPRESA, true) }!!

        assertEquals(105, pick.item.id)
    }

    @Test
    fun withVipTheMoodPicksFromTheWholeCatalogueThroughDiscover() {
        StubBackend.start()
        VipState.setVipUntil(java.time.Instant.now().plusSeconds(3600).toString(), false)
        try {
            // No free title fits Adrenalina; the discover query finds the action and adventure films.
            val pick = runBlocking { RecommendationRepository.fetchRecommendations(WeatherReport.ADRENALINA, false) }!!

            assertEquals("movie", pick.mediaType)
            // Any of these three films passes, because the test does not pin down which one is
            // picked.
            assertTrue(pick.item.id in setOf(103, 107, 108))
        } finally {
            VipState.setVipUntil(null, false)
        }
    }
}
