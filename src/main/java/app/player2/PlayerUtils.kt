package app.player2

import android.net.Uri
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.api.DetailRepository

/**
 * The VOD player's shared helpers: loading a source into the player, fetching the title's servers
 * and the small state accessors that the player's actions and coroutines call.
 */
@Suppress("UNCHECKED_CAST")
object PlayerUtils {
    /** Media3 error codes of the network kind, which get the two timed retries. */
    val networkErrorCodes = setOf(
        PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
        PlaybackException.ERROR_CODE_TIMEOUT,
    )

    /** An HLS address: the forced fallback (loading as HLS) has nothing to add there. */
    fun isFallbackUrl(url: String): Boolean = ".m3u8" in url.lowercase()

    /**
     * Plays [url] from the start of a fresh media item. [forceFallback] loads it as HLS whatever
     * its address says, for servers that send a playlist under another name.
     */
    fun loadSource(
        player: ExoPlayer,
        trackSelector: DefaultTrackSelector,
        errorMessage: MutableState<String?>,
        loading: MutableState<Boolean>,
        currentServer: MutableState<String>,
        fallbackTried: MutableState<Boolean>,
        mediaItem: MutableState<Any?>,
        url: String,
        forceFallback: Boolean = false
    ) {
        errorMessage.value = null
        loading.value = true
        currentServer.value = url
        if (!forceFallback) fallbackTried.value = false
        val builder = MediaItem.Builder().setUri(Uri.parse(url))
        if (forceFallback) builder.setMimeType(MimeTypes.APPLICATION_M3U8)
        val item = builder.build()
        mediaItem.value = item
        trackSelector.parameters = trackSelector.buildUponParameters().build()
        player.setMediaItem(item)
        player.prepare()
        player.playWhenReady = true
    }

    /**
     * Fetches the servers of the title (an episode when [mediaType] is "tv") into [servers], with
     * their labels and VPN flags by address; [currentServer] stays first when it is among them.
     */
    suspend fun fetchServers(
        mediaType: String,
        tmdbId: Int,
        season: MutableState<Any?>,
        episode: MutableState<Any?>,
        currentServer: MutableState<String>,
        servers: MutableState<List<String>>,
        names: MutableState<Map<String, String>>,
        vpnRequired: MutableState<Map<String, Boolean>>,
        loading: MutableState<Any?>
    ) {
        loading.value = true
        try {
            val repository = DetailRepository()
            val sources = if (mediaType == "tv") {
                repository.getSourcesForEpisode(tmdbId, readSeason(season), readEpisode(episode))
            } else {
                repository.getSourcesForMovie(tmdbId)
            }
            val urls = sources.map { it.resolvedPlaybackUrl("https://www.videoportal.example/") }
            names.value = sources.indices.associate { urls[it] to sources[it].displayName }
            vpnRequired.value = sources.indices.associate { urls[it] to sources[it].needsVpn }
            servers.value = urls.sortedBy { if (it == currentServer.value) 0 else 1 }
        } finally {
            loading.value = false
        }
    }

    /** Moves the playback by [deltaMs] within the title and adds it to the shown seek offset. */
    fun seekBy(
        player: ExoPlayer,
        position: MutableState<*>,
        duration: MutableState<*>,
        seekOffset: MutableState<*>,
        deltaMs: Long
    ) {
        val length = player.duration
        val target = (player.currentPosition + deltaMs).coerceAtLeast(0L)
            .let { if (length > 0L) it.coerceAtMost(length) else it }
        player.seekTo(target)
        (position as MutableState<Any?>).value = target
        if (length > 0L) (duration as MutableState<Any?>).value = length
        (seekOffset as MutableState<Any?>).value = ((seekOffset.value as? Long) ?: 0L) + deltaMs
    }

    /** Plays or pauses and counts as an interaction. */
    fun togglePlayback(player: ExoPlayer, interaction: MutableState<*>) {
        if (player.isPlaying) player.pause() else player.play()
        registerInteraction(interaction)
    }

    /** Stamps the time of the user's last touch, which restarts the controls' auto-hide. */
    fun registerInteraction(interaction: MutableState<*>) {
        (interaction as MutableState<Any?>).value = SystemClock.uptimeMillis()
    }

    fun readSeason(state: MutableState<*>): Int = (state.value as? Int) ?: 0

    fun readEpisode(state: MutableState<*>): Int = (state.value as? Int) ?: 0

    fun isOverlayVisible(state: MutableState<Boolean>): Boolean = state.value

    fun setOverlayVisible(state: MutableState<Boolean>, visible: Boolean) {
        state.value = visible
    }

    fun isInputLocked(state: MutableState<Boolean>): Boolean = state.value

    fun getSkipPressCount(state: MutableState<Int>): Int = state.value

    fun setIntState(state: MutableState<*>, value: Int) {
        (state as MutableState<Any?>).value = value
    }

    /** A track's menu label: its own label, else its language, else "Faixa n". */
    fun trackLabel(index: Int, label: String?, language: String?): String =
        label?.takeIf { it.isNotBlank() }
            ?: language?.takeIf { it.isNotBlank() && it != "und" }?.let { java.util.Locale(it).displayLanguage }
            ?: "Faixa " + (index + 1)

    /** A source whose label is the preferred one ranks above the others (SourceComparator kind 0). */
    @JvmStatic
    fun labelRank(label: String?, preferred: String?): Int =
        if (!preferred.isNullOrBlank() && label.equals(preferred, ignoreCase = true)) 1 else 0
}
