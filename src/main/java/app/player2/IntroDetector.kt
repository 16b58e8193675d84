/*
 * Resolves intro timings: it waits for a known duration, queries the repository, then uses a saved
 * start,end pair when the repository has no positive intro end.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

suspend fun IntroDetector(
    enabled: Boolean,
    seasonNumber: Int,
    context: Context,
    introState: MutableState<IntroTimes?>,
    player: ExoPlayer,
    lengthState: MutableState<Int>,
    sourceState: MutableState<Int>
) {
    introState.value = null
    if (!enabled) return

    var durationMs = 0L
    // Polls the player 40 times, waiting while its duration is still unknown
    repeat(40) {
        val rawDuration = runCatching { player.duration }.getOrDefault(0L)
        durationMs = if (rawDuration <= 0L) 0L else rawDuration
        if (durationMs <= 0L) {
            kotlinx.coroutines.delay(500)
        }
    }

    val skipTimes = IntroRepository.fetchIntro(seasonNumber, lengthState.value, sourceState.value, durationMs)
    val raw = readSavedSetting(context, seasonNumber, "intro", "")
    val parts = raw.split(",").mapNotNull { it.trim().toLongOrNull() }
    // A saved value counts only when it is two numbers, with end after start and a span of at most
    // 200,000 ms. So "5000,90000" passes and "5000,300000" does not.
    val local = if (parts.size == 2 && parts[1] > parts[0] && parts[1] - parts[0] <= 200_000L) {
        IntroTimes(parts[0], parts[1])
    } else null
    val result = when {
        // The local pair keeps the repository's credits start when one exists. If neither source
        // is usable, the result is the repository value, possibly null.
        skipTimes == null || skipTimes.introEndMs <= 0L -> local?.let {
            IntroTimes(it.introStartMs, it.introEndMs, skipTimes?.creditsStartMs ?: 0L, it.fromDatabase)
        } ?: skipTimes
        else -> skipTimes
    }
    introState.value = result
}
