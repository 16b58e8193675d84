package app.ui.callbacks

import com.solbetra.app.network.TmdbResponse

/** A person's page: loading, the person's details (biography, photos, credits) or a failure. */
data class PersonUiState(
    val isLoading: Boolean = true,
    val person: TmdbResponse? = null,
    val failed: Boolean = false,
)
