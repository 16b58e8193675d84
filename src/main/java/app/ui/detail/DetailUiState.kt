package app.ui.detail

import com.solbetra.app.network.TitleComment
import com.solbetra.app.network.TmdbEpisode
import com.solbetra.app.network.TmdbItem
import com.solbetra.app.network.TmdbResponse
import com.solbetra.app.network.VipSource
import com.solbetra.app.network.VipTitleConfig

/** What the detail view model's state holder can hold: LoadingState, ErrorState or DetailUiState. */
interface UiStateHolder

/** Details are being fetched. */
object LoadingState : UiStateHolder

/**
 * A loaded title (LoadDetailsCoroutine builds it with its first 27 fields in this order).
 * The season the user picked is [selectedSeason] with its [episodes]; the episode opened for
 * playing is [currentSeason]/[selectedItem] with its [playerSources]; [comments] and the comments
 * sheet flags ([isSeasonSheetOpen], [isLoadingSeasons]) belong to the comments.
 */
data class DetailUiState(
    val details: TmdbResponse,
    val mediaType: String,
    @JvmField val mediaId: Int,
    @JvmField val sources: List<VipSource>,
    @JvmField val loading: Boolean,
    @JvmField val vipConfig: VipTitleConfig?,
    val selectedSeason: Int?,
    val episodes: List<TmdbEpisode>,
    val isSaving: Boolean,
    val sourceEpisodes: Set<Int>?,
    val selectedEpisode: Int?,
    val playerSources: List<VipSource>,
    val isFavorite: Boolean,
    val currentSeason: Int?,
    val comments: List<TitleComment>,
    val recommendations: List<TmdbItem>,
    val selectedItem: Int?,
    val isFavoriteUpdating: Boolean,
    val autoSelectedEpisode: Int?,
    val isLoadingSeasons: Boolean,
    val collection: List<TmdbItem>,
    val isLoadingEpisodes: Boolean,
    val isSeasonSheetOpen: Boolean,
    val multi: Boolean,
    val postingComment: Boolean,
    val isExpanded: Boolean,
    val collectionTitle: String?,
    val error: String? = null,
    /** The season picker's menu is open (SearchActions kind 6 closes it). */
    val seasonMenuExpanded: Boolean = false,
) : UiStateHolder {
    companion object {
        /**
         * The copy that Java callers make: the mask (the last value) has a bit set for each field,
         * counted from 0, that keeps its current value; sources (bit 3), loading (bit 4) and
         * vipConfig (bit 5) are taken from the arguments when their bit is clear.
         */
        @JvmStatic
        fun copyWithDefaults(
            state: DetailUiState,
            sources: List<VipSource>?,
            loading: Boolean,
            vipConfig: VipTitleConfig?,
            vararg rest: Any?,
        ): DetailUiState {
            val mask = rest.last() as Int
            return state.copy(
                sources = if (mask and 8 != 0 || sources == null) state.sources else sources,
                loading = if (mask and 16 != 0) state.loading else loading,
                vipConfig = if (mask and 32 != 0) state.vipConfig else vipConfig,
            )
        }
    }

    /** A series ("tv"), whose sources are picked per episode (MultiActionLambda kind 18). */
    val isSeries: Boolean get() = mediaType == "tv"
}
