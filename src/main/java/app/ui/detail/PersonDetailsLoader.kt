/*
 * Loads one person's details with combined credits and images into two Compose states, using a
 * second English request as a fallback when the first biography is blank.
 */
package app.ui.detail

import androidx.compose.runtime.MutableState
import com.solbetra.app.network.TmdbResponse
import app.network.ApiClients

internal suspend fun loadPersonDetails(
    personId: Int,
    failed: MutableState<Boolean>,
    result: MutableState<TmdbResponse?>,
) {
    // Both states are cleared first so a previous person's data or error is not shown while
    // loading.
    failed.value = false
    result.value = null
    try {
        val first = ApiClients.tmdbApi.request(
            path = "/person/$personId",
            appendToResponse = "combined_credits,images"
        )
        if (first.biography.isNullOrBlank()) {
            // Retry in English when the localized biography is empty.
            val second = ApiClients.tmdbApi.request(
                path = "/person/$personId?language=en-US",
                appendToResponse = "combined_credits,images"
            )
            // If both biographies are blank, the first response is kept.
            result.value = if (second.biography.isNullOrBlank()) first else second
        } else {
            result.value = first
        }
    } catch (e: Exception) {
        // Set on failure, not while the request is running.
        failed.value = true
    }
}
