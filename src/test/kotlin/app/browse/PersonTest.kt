/*
 * Loads PersonViewModel for fixture ids over StubBackend and checks the biography fallback, the
 * failure state and the retry. The load helper starts the backend, builds the view model and runs
 * the main looper until isLoading clears.
 */
package app.browse

import app.StubBackend
import app.ui.callbacks.FetchContinuation
import com.solbetra.app.ui.person.PersonViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersonTest {

    private fun load(id: Int): PersonViewModel {
        StubBackend.start()
        val viewModel = PersonViewModel(id)
        awaitMain { !viewModel.uiState.value.isLoading }
        return viewModel
    }

    @Test
    fun anEmptyPortugueseBiographyGivesTheEnglishOne() {
        // Person 304 has an empty Portuguese biography, so the English text is expected.
        assertTrue(load(304).uiState.value.person!!.biography!!.startsWith("Daniel Rocha is a Canadian"))
    }

    @Test
    fun anUnknownPersonFails() {
        val state = load(999).uiState.value
        assertTrue(state.failed)
        assertEquals(null, state.person)
    }

    @Test
    fun aFailedPageAsksAgainOnRetry() {
        val viewModel = load(999)
        // The page's "Tentar de novo" (FetchContinuation kind 0).
        FetchContinuation(0, viewModel, PersonViewModel::class.java, "load", "load()V", 0, 0)()
        assertTrue(viewModel.uiState.value.isLoading)
        awaitMain { !viewModel.uiState.value.isLoading }
        assertTrue(viewModel.uiState.value.failed)
    }
}
