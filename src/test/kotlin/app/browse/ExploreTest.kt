/*
 * Checks that the Explore view model takes filters handed over through PendingFilters, and that
 * each applied filter replaces the results shown. The shown helper runs the main looper until the
 * state is ExploreLoaded and no longer loading. It then reduces the items to (id, type) pairs for
 * comparison.
 */
package app.browse

import app.StubBackend
import app.api.GenreDefinition
import app.api.MediaCategory
import app.navigation.ExploreScreenFactory
import app.navigation.PendingFilters
import com.solbetra.app.ui.explore.ExploreFilters
import com.solbetra.app.ui.explore.ExploreViewModel
import exploreflow.ExploreLoaded
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExploreTest {

    private val mystery = GenreDefinition(9648, "Mistério")

    private fun shown(viewModel: ExploreViewModel): List<Pair<Int, String>> {
        awaitMain { (viewModel.uiState.value as? ExploreLoaded)?.loading == false }
        return (viewModel.uiState.value as ExploreLoaded).items.map { it.id to it.resolvedMediaType }
    }

    @Test
    fun exploreArrivesWithTheKeptFilterAndShowsOnlyMatchingTitles() {
        StubBackend.start()
        val kept = ExploreFilters("Mistério", mystery, MediaCategory.MOVIES, 2023, 2024)
        // The factory takes the kept value from PendingFilters and leaves it null, as the next
        // assertion checks.
        PendingFilters.value = kept
        val viewModel = ExploreScreenFactory.exploreViewModelFactory() as ExploreViewModel
        assertNull(PendingFilters.value)
        assertEquals(kept, viewModel.filters)
        assertEquals(listOf(101 to "movie"), shown(viewModel))

        // Both kinds together, then a changed filter starts over.
        viewModel.applyFilters(kept.copy(category = null))
        assertEquals(setOf(101 to "movie", 203 to "tv"), shown(viewModel).toSet())
        // Four fields change at once: series only, any genre, no lower year and an upper year of
        // 2021. Only 204 passes all of them.
        viewModel.applyFilters(kept.copy(category = MediaCategory.SERIES, genre = null, yearFrom = null, yearTo = 2021))
        assertEquals(listOf(204 to "tv"), shown(viewModel))
    }
}
