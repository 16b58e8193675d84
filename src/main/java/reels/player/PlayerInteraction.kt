/*
 * One function class covers several player actions chosen by _type. They are toggling play/pause,
 * binding the player to an existing PlayerView, and returning a dispose result that releases the
 * player. The last is creating a full-size PlayerView without controls.
 */
package reels.player

import android.content.Context
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.compose.runtime.DisposableEffectResult
import kotlin.jvm.internal.Lambda

class PlayerInteraction(val player: ExoPlayer, val _type: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (_type) {
      0 -> {
        if (player.isPlaying) {
          player.pause()
        } else {
          player.play()
        }
        return Unit
      }
      1 -> {
        val view = p1 as PlayerView
        view.player = player
        return Unit
      }
      // After dispose the ExoPlayer is released and cannot play again, so this must be the last
      // use of that player.
      2 -> return object : DisposableEffectResult { override fun dispose() = player.release() }
      3 -> {
        val context = p1 as Context
        val view = PlayerView(context)
        view.player = player
        // Built-in controls stay hidden, so tap toggling comes only from the pointer-input
        // handler.
        view.useController = false
        // FIT keeps the whole frame visible, letterboxing rather than cropping.
        view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
      }
      else -> {
        // Behaves exactly like variant 1, and any _type outside 0-3 ends here.
        val view = p1 as PlayerView
        view.player = player
        return Unit
      }
    }
  }
}
