/*
 * Pauses playback when the sleep timer runs out, then resets the timer state and shows a goodbye
 * toast.
 */
package app.player2

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SleepTimerCoroutine(

    private val context: Context,

    private val timerState: MutableState<SleepTimerState>,

    private val remainingMillis: MutableState<Long>,

    private val player: ExoPlayer

) : suspend (CoroutineScope) -> Unit {


    override suspend operator fun invoke(scope: CoroutineScope) {
        if (timerState.value.minutes <= 0 || remainingMillis.value <= 0L)
            return
        // The remaining value is a deadline on the elapsed-realtime clock, not a duration. For
        // example, a deadline of 100000 with the clock at 40000 waits 60000 ms, and a past
        // deadline pauses at once.
        val delayMs =
            remainingMillis.value - SystemClock.elapsedRealtime()
        if (delayMs > 0)
            delay(delayMs)
        // Any failure from pause is swallowed so the reset and toast still run.
        runCatching { player.pause() }
        timerState.value = SleepTimerState.OFF
        remainingMillis.value = 0L
        Toast.makeText(context, "Timer: vídeo pausado. Boa noite!", 1)
            .show()
    }
}
