/*
 * Recovers from a Media3 playback error in stages, and each call acts on one stage and returns.
 * The stages are: rewind for code 1002, a one-time forced fallback reload for parse errors, two
 * timed retries on the same server for network errors, a switch to the next untried server, and
 * finally a user-facing message. All progress is kept in the shared MutableState objects and
 * triedServers, so repeated calls move through the stages.
 */
package app.player2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlinx.coroutines.delay

class PlayerErrorHandler(
    private val player: ExoPlayer,
    private val triedServers: MutableSet<String>,
    private val context: Context,
    private val pendingRetries: MutableState<Int>,
    private val errorState: MutableState<PlaybackException?>,
    private val loadingFlag: MutableState<Boolean>,
    private val dismissedFlag: MutableState<Boolean>,
    private val currentServer: MutableState<String>,
    private val trackSelector: DefaultTrackSelector,
    private val errorMessage: MutableState<String?>,
    private val playbackState: MutableState<Any?>,
    private val retryCounter: MutableState<Int>,
    private val serverListState: MutableState<List<String>>,
    private val videoId: String,
    private val retryLimit: Int,
    private val fallbackFlag: MutableState<Any?>,
    private val serverStatusState: MutableState<Any?>,
    private val serverNames: MutableState<Map<String, String>>,
    private val vpnRequired: MutableState<Map<String, Boolean>>,
    private val autoRetryState: MutableState<Any?>
) {
    suspend operator fun invoke() {
        if (pendingRetries.value == 0) return
        val error = errorState.value ?: return
        val code = error.errorCode
        // Media3 uses 1002 for falling behind the live window. Jumping to the default position and
        // preparing again recovers on the same source, so loading state and counters stay
        // untouched.
        if (code == 1002) {
            player.seekToDefaultPosition()
            player.prepare()
            return
        }
        // Set before any branch runs. Only the final give-up path clears it, because every other
        // branch hands off to loadSource.
        loadingFlag.value = true
        // Parse codes 3001 and 3003 get one forced-fallback reload of the current server, skipped
        // when it is already a fallback URL. Setting dismissedFlag first keeps later parse errors
        // out of this branch while it stays true.
        if (!dismissedFlag.value &&
            (code == 3003 || code == 3001) &&
            !PlayerUtils.isFallbackUrl(currentServer.value)
        ) {
            dismissedFlag.value = true
            PlayerUtils.loadSource(
                player, trackSelector, errorMessage, loadingFlag,
                currentServer, dismissedFlag, playbackState,
                currentServer.value, forceFallback = true
            )
            return
        }
        // Back-off grows with the counter: it goes 0→1 with a 1500 ms wait, then 1→2 with a 3000
        // ms wait. A third network error falls through to switching servers.
        if (code in PlayerUtils.networkErrorCodes && retryCounter.value < 2) {
            retryCounter.value++
            delay(retryCounter.value * 1500L)
            PlayerUtils.loadSource(
                player, trackSelector, errorMessage, loadingFlag,
                currentServer, dismissedFlag, playbackState,
                currentServer.value
            )
            return
        }
        // Marked as tried before choosing, so the failing server can never come back as next.
        triedServers.add(currentServer.value)
        if (serverListState.value.isEmpty()) {
            // A failed fetch is swallowed. The list then stays empty, next is null, and the
            // handler ends with an error message.
            try {
                PlayerUtils.fetchServers(
                    videoId, retryLimit, fallbackFlag, serverStatusState,
                    currentServer, serverListState, serverNames,
                    vpnRequired, autoRetryState
                )
            } catch (e: Exception) {
            }
        }
        val next = serverListState.value.firstOrNull {
            it.isNotBlank() && it !in triedServers
        }
        if (next != null) {
            // Reset so the new server gets its own two network retries.
            retryCounter.value = 0
            val niceName = serverNames.value[next]
            Toast.makeText(
                context,
                if (!niceName.isNullOrBlank()) "Trocando para $niceName..."
                else "Trocando de servidor...",
                Toast.LENGTH_SHORT
            ).show()
            if (vpnRequired.value[next] == true) {
                Toast.makeText(
                    context,
                    "Esta fonte pode exigir VPN para abrir.",
                    Toast.LENGTH_SHORT
                ).show()
            }
            PlayerUtils.loadSource(
                player, trackSelector, errorMessage, loadingFlag,
                currentServer, dismissedFlag, playbackState,
                next
            )
            return
        }
        // No server is left, so the spinner stops and a message is chosen. The checks run in
        // order, so a name containing DECODING or DECODER wins over the numeric code.
        loadingFlag.value = false
        val codeName = error.errorCodeName ?: ""
        errorMessage.value =
            if (codeName.contains("DECODING", true) ||
                codeName.contains("DECODER", true)
            ) {
                "Este aparelho nao consegue decodificar este video (codec). " +
                    "Toque em Trocar servidor ou abra no VLC."
            } else if (code == 2004) {
                // Example: a 2004 caused by InvalidResponseCodeException with status 403 reads "O
                // servidor recusou o video (HTTP 403)". Any other cause drops the HTTP part.
                val httpCode = (error.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
                "O servidor recusou o video${if (httpCode != null) " (HTTP $httpCode)" else ""}. Tente outro servidor."
            } else if (code == 2005) {
                "Video nao encontrado neste servidor. Tente outro servidor."
            } else if (code in PlayerUtils.networkErrorCodes) {
                "Sem resposta do servidor do video. Verifique sua internet ou troque de servidor."
            } else if (code == 3003 || code == 3001 || codeName.contains("PARSING", true)) {
                "Formato de video nao suportado neste servidor. Tente outro servidor."
            } else {
                "Erro ao reproduzir ($codeName). Tente outro servidor."
            }
    }
}
