/*
 * Mirrors the player's playing state and errors into Compose state. When playback ends, it either
 * advances to the next episode or, on the last one, marks the series watched in preferences and
 * drops its resume entry.
 */
package reels.player

import Z.A0_2
import Z.C0_2
import Z.e
import Z.m
import android.content.SharedPreferences
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.util.resumeKey
import app.util.watchedKey

class ReelsPlayerListener(
   val errorState: C0_2<String?>,
   val playingState: C0_2<Boolean>,
   episodes: ArrayList<*>,
   val preferences: SharedPreferences,
   val episodeKey: String,
   val episodeIndex: A0_2
) : Player.Listener {
   val episodes: List<*> = episodes

   override fun onIsPlayingChanged(isPlaying: Boolean) {
      // Stores the negation, so playingState holds true while the player is not playing.
      playingState.value = !isPlaying
   }

   override fun onPlaybackStateChanged(state: Int) {
      // 4 = Player.STATE_ENDED
      if (state != 4) {
         return
      }
      // Example: with 3 episodes lastIndex is 2, so an end at e() = 1 calls m(2), while an end at
      // 2 writes the watched flag. An empty list has lastIndex -1 and goes straight to the watched
      // branch.
      if (episodeIndex.e() < episodes.lastIndex) {
         episodeIndex.m(episodeIndex.e() + 1)
      } else {
         // apply() commits the edit asynchronously, and both keys derive from episodeKey.
         preferences.edit().putBoolean(watchedKey(episodeKey), true).remove(resumeKey(episodeKey)).apply()
      }
   }

   override fun onPlayerError(error: PlaybackException) {
      // Any playback error shows the same fixed message, without detail from the exception.
      errorState.value = "Nao foi possivel reproduzir."
   }
}
