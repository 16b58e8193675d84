package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that holds the player's state holders and passes them unchanged to
 * initializePlayback when it runs in a coroutine scope.
 */
class PlaybackInitializer(
    private val currentTitle: MutableState<String?>,
    private val currentImdbId: MutableState<String?>,
    private val autoOpenTvOptionsKey: String,
    private val durationSec: Int,
    private val targetLanguage: String,
    private val profileLanguages: Set<String>,
    private val isPlaying: MutableState<Int>,
    private val onLinkSelected: MutableState<Boolean>,
    private val onTrackChanged: MutableState<Boolean>,
    private val context: Context,
    private val lastAppliedTrackMode: MutableState<String?>,
    private val currentLoadedChapter: MutableState<String>,
    private val playerSpeed: MutableState<Float>,
    private val useWifiSettings: MutableState<Boolean>,
    private val pendingTrackType: MutableState<Boolean>,
    private val player: ExoPlayer,
    private val trackSelector: DefaultTrackSelector,
    private val skipDownloadChecks: MutableState<Boolean>,
    private val skipCategorySelection: MutableState<Boolean>,
    private val tvSelectedAudioTrackId: MutableState<String?>,
    private val currentTags: MutableState<String?>,
    private val currentThumbnails: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not passed on, because initializePlayback gets only the captured
     * values, in constructor order. Keep this argument order matched to its parameter list:
     * several neighbouring parameters share the same MutableState type, so a swap would still
     * compile.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        initializePlayback(
            currentTitle,
            currentImdbId,
            autoOpenTvOptionsKey,
            durationSec,
            targetLanguage,
            profileLanguages,
            isPlaying,
            onLinkSelected,
            onTrackChanged,
            context,
            lastAppliedTrackMode,
            currentLoadedChapter,
            playerSpeed,
            useWifiSettings,
            pendingTrackType,
            player,
            trackSelector,
            skipDownloadChecks,
            skipCategorySelection,
            tvSelectedAudioTrackId,
            currentTags,
            currentThumbnails
        )
    }
}
