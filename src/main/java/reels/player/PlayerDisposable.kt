package reels.player

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.util.resumeKey
import app.util.watchedKey

/**
 * Ends a story player's listener: removes it from the player and, unless the story was watched to
 * its end, keeps where it stopped ("episodeIndex:positionMs") under the story's resume key.
 */
class PlayerDisposable(
    val preferences: SharedPreferences,
    val episodeKey: String,
    val player: ExoPlayer,
    val episodes: ArrayList<*>,
    val listener: Player.Listener,
    val episodeIndex: MutableIntState,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        if (episodes.isNotEmpty() && !preferences.getBoolean(watchedKey(episodeKey), false)) {
            preferences.edit().putString(resumeKey(episodeKey), "${episodeIndex.intValue}:${player.currentPosition}").apply()
        }
    }
}
