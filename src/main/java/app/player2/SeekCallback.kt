/*
 * Commits a seek on the ExoPlayer and records where the position landed. When intro learning is
 * on, it first treats a large early forward jump as the user skipping an intro. That segment is
 * saved, and the episode is marked as skipped.
 */
package app.player2

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class SeekCallback(val introEnabled: Boolean,
                   val context: Context,
                   val mediaId: Int,
                   val episodeNumber: Int,
                   val player: ExoPlayer,
                   val introSeen: Z.C0_2<Any?>,
                   val introSkipped: Z.C0_2<Any?>,
                   val lastPosition: Z.C0_2<Any?>,
                   val positionState: Z.C0_2<Any?>) : (Long) -> Unit {
override fun invoke(newPosMs: Long) {
    // captura posição atual (protegido contra exceção)
    val exo: Player = this.player
    // If reading the position throws, the current position counts as 0.
    val currentMs = try {
        exo.currentPosition
    } catch (t: Throwable) {
        0L
    }

    if (introEnabled) {
        val intro = introSeen.value as IntroTimes?
        val useDb = intro?.fromDatabase == true
        // Learning runs only when the intro times did not come from the database and playback is
        // within the first 360,000 ms.
        if (!useDb && currentMs < 360_000) {
            val delta = newPosMs - currentMs
            // só considera SEEK FORWARD relevante
            if (delta >= 40_000 && delta <= 150_000) {
                // The segment starts 10 s before the jump, clamped at 0. The example above saves
                // "50000,150000".
                val s = maxOf(currentMs - 10_000, 0L)
                val e = newPosMs

                PlayerUtils.saveSkipSegment(context, mediaId, "intro", "$s,$e")

                introSkipped.value = episodeNumber
            }
        }
    }

    // executa o seek real
    try {
        // A failing seek is ignored, but lastPosition is still set to the requested position.
        exo.seekTo(newPosMs)
    } catch (t: Throwable) {
    }
    lastPosition.value = newPosMs
    PlayerUtils.registerInteraction(positionState)
}
}

/** The seek bar commits a position through seekTo. */
fun SeekCallback.seekTo(newPosMs: Long) = invoke(newPosMs)
