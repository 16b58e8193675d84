/*
 * One zero-argument callback class serves two unrelated actions, told apart by mode. Mode 0
 * re-applies a player track selection and clears the status, and mode 1 plays an episode from the
 * detail screen. Both constructors write into the same mostly untyped fields, so a field's real
 * type depends on the mode. invoke casts each field back to match. The field names follow the
 * mode-0 layout and do not describe what they hold in mode 1.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.ui.detail.DetailScreen
import app.ui.detail.DetailUiState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.solbetra.app.network.TmdbEpisode
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

class PlayerSetupAction : Lambda<Unit>, () -> Unit {

    /**
     * Set only by the constructors: 0 for the track-selection form and 1 for the detail-screen
     * form. invoke treats any value other than 0 as the episode path.
     */
    private val mode: Int
    /**
     * Holds the track index in mode 0 and the season number in mode 1.
     */
    private val number: Int
    /**
     * Holds the chosen TrackOption, which may be null, in mode 0 and the TmdbEpisode in mode 1.
     */
    private val episodeData: Any?
    private val trackSelector: Any?
    private val audioState: Any?
    private val videoState: Any?
    private val subtitleState: Any?
    private val qualityState: State<*>
    private val context: Context
    private val progressState: Any?
    private val statusState: Any?

    // Plays an episode from the detail screen
    constructor(
        seasonNumber: Int,
        episode: TmdbEpisode,
        controller: SnapshotStateMap<String, Boolean>,
        viewModel: DetailUiState,
        scope: CoroutineScope,
        title: String,
        loadingState: MutableState<*>,
        context: Context,
        showId: String,
        showTitle: String,
    ) : super(0) {
        // In this form, the fields hold other values than their names suggest. trackSelector holds
        // the SnapshotStateMap, audioState the DetailUiState and videoState the coroutine scope.
        // subtitleState holds the title, qualityState the loading state, progressState the show id
        // and statusState the show title.
        this.mode = 1
        this.number = seasonNumber
        this.episodeData = episode
        this.trackSelector = controller
        this.audioState = viewModel
        this.videoState = scope
        this.subtitleState = title
        this.qualityState = loadingState
        this.context = context
        this.progressState = showId
        this.statusState = showTitle
    }

    // Re-applies the track selection and clears the status
    constructor(
        selectedTrack: TrackOption?,
        trackSelector: DefaultTrackSelector,
        audioState: MutableState<*>,
        videoState: MutableState<*>,
        subtitleState: MutableState<*>,
        qualityState: MutableState<*>,
        context: Context,
        trackIndex: Int,
        progressState: MutableState<*>,
        statusState: MutableState<*>,
    ) : super(0) {
        // Here the fields match their names. selectedTrack goes into episodeData and may be null.
        this.mode = 0
        this.episodeData = selectedTrack
        this.trackSelector = trackSelector
        this.audioState = audioState
        this.videoState = videoState
        this.subtitleState = subtitleState
        this.qualityState = qualityState
        this.context = context
        this.number = trackIndex
        this.progressState = progressState
        this.statusState = statusState
    }

    /**
     * Each branch casts the fields back to the types its constructor stored. The mode is fixed by
     * the constructor, so the branch and the field layout always stay paired.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                PlayerScreen.applyTrackSelection(
                    trackSelector as DefaultTrackSelector,
                    audioState as MutableState<*>,
                    videoState as MutableState<*>,
                    subtitleState as MutableState<*>,
                    qualityState as MutableState<*>,
                    context,
                    number,
                    progressState as MutableState<*>,
                    episodeData as TrackOption?,
                )
                (statusState as MutableState<PlaybackStatus>).value = PlaybackStatus.NONE
            }
            else -> {
                // Only the episode number is read from the episode. playEpisode receives the
                // season number (from number) and this episode number as its last two arguments,
                // after the show id and show title.
                val episodeNumber = (episodeData as TmdbEpisode).episode_number
                DetailScreen.playEpisode(
                    trackSelector as SnapshotStateMap<String, Boolean>,
                    audioState as DetailUiState,
                    videoState as CoroutineScope,
                    subtitleState as String,
                    qualityState as MutableState<*>,
                    context,
                    progressState as String,
                    statusState as String,
                    number,
                    episodeNumber,
                )
            }
        }
    }
}
