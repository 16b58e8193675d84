/*
 * Unless one of its two flags tells it to skip, this suspending block asks VipSource for candidate
 * playback URLs for candidateIndex. It then keeps the first URL that UrlChecker reports as
 * playable and publishes it in allowedBaseGround.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.network.VipSource
import app.resolver.UrlChecker
import kotlinx.coroutines.CoroutineScope

/**
 * Picks the first playable candidate URL for [candidateIndex], falling back to it when none is found.
 */
class CandidateUrlCoroutine(
    private val validChallengeNames: Boolean,
    private val playCandidate: Boolean,
    private val candidateIndex: String,
    private val allowedBaseGround: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!validChallengeNames || playCandidate) return
        val urls = VipSource(candidateIndex, null, null)
            .candidatePlaybackUrls("https://media.example/", "https://media.example/")
        val resolved = UrlChecker.firstPlayable(urls)
        // A blank result means no candidate passed, so the state falls back to candidateIndex
        // itself.
        allowedBaseGround.value = if (resolved.isBlank()) candidateIndex else resolved
    }
}
