/*
 * Captures the player, the track selector, an Android context and many Compose states, so that a
 * coroutine can hand all of them to initializePlayback in one suspending call. Most of the
 * parameters are MutableState of an unknown element type. This lets initializePlayback read and
 * write UI state that is shared with the composable that created them. The coroutine scope passed
 * to invoke is not used.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlinx.coroutines.CoroutineScope

/**
 * Holds references only, so the states, the player and the selector stay shared with their owners.
 * Any writes made during initialization are visible to those owners.
 */
class PlaybackInitializer(
    private val currentTitle: MutableState<*>,
    private val currentImdbId: MutableState<*>,
    private val autoOpenTvOptionsKey: String,
    private val durationSec: Int,
    private val targetLanguage: String,
    private val profileLanguages: Set<*>,
    private val isPlaying: MutableState<*>,
    private val onLinkSelected: MutableState<*>,
    private val onTrackChanged: MutableState<*>,
    private val context: Context,
    private val lastAppliedTrackMode: MutableState<*>,
    private val currentLoadedChapter: MutableState<*>,
    private val playerSpeed: MutableState<*>,
    private val useWifiSettings: MutableState<*>,
    private val pendingTrackType: MutableState<*>,
    private val player: ExoPlayer,
    private val trackSelector: DefaultTrackSelector,
    private val skipDownloadChecks: MutableState<*>,
    private val skipCategorySelection: MutableState<*>,
    private val tvSelectedAudioTrackId: MutableState<*>,
    private val currentTags: MutableState<*>,
    private val currentThumbnails: MutableState<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Arguments are passed positionally in constructor order. Many of them share the type
        // MutableState<*>, so reordering either list would swap states without any compile error.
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
