/*
 * When invoked, registers a ReelsPlayerListener on the player and returns a PlayerDisposable. That
 * disposable is given the same listener, player, preferences, key, episode list and episode index.
 */
package reels.player

import Z.A0_2
import Z.C0_2
import android.content.SharedPreferences
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Lambda

class PlayerDisposableEffect(
   val player: ExoPlayer,
   val errorState: C0_2<String?>,
   val playingState: C0_2<Boolean>,
   episodes: ArrayList<*>,
   val preferences: SharedPreferences,
   val episodeKey: String,
   val episodeIndex: A0_2
) : Lambda<Any?>(1), Function1<Any?, Any?> {
   val episodes: List<*> = episodes

   override fun invoke(scope: Any?): Any? {
      // The cast back to ArrayList holds because the episodes property was assigned from an
      // ArrayList parameter.
      val listener = ReelsPlayerListener(errorState, playingState, episodes as ArrayList<*>, preferences, episodeKey, episodeIndex)
      player.addListener(listener)
      return PlayerDisposable(preferences, episodeKey, player, episodes as ArrayList<*>, listener, episodeIndex)
   }
}
