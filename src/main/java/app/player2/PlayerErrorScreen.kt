/*
 * Shows either a spinner with the retry count while loadingState is true, or a title, the error
 * text and three buttons. The buttons run the retry action, launch the server-switch job on the
 * main dispatcher, or call onExit. Both actions get this screen's shared MutableState objects, so
 * any change they make to loadingState, retryCount or errorText is read back here on
 * recomposition.
 */
package app.player2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Refresh
import app.player2.QualitySelectAction as SourceFallbackJob
import app.player2.SourceFallbackJob as ServerSwitchAction

/**
 * The suppression covers the generic casts below, which are unchecked because of type erasure. A
 * state holding another type fails only when a value is read through the cast. SourceFallbackJob
 * here is an alias of QualitySelectAction, and ServerSwitchAction is an alias of
 * SourceFallbackJob.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun PlayerErrorScreen(
    contentColor: Color,
    loadingState: MutableState<Boolean>,
    retryCount: MutableState<Int>,
    errorText: MutableState<String?>,
    focusRequester: FocusRequester,
    onExit: () -> Unit,
    triedServers: MutableSet<String>,
    serverState: MutableState<Any?>,
    player: ExoPlayer,
    trackSelector: DefaultTrackSelector,
    retryingState: MutableState<Any?>,
    switchingState: MutableState<Any?>,
    serverMap: MutableState<Any?>,
    serverKey: String,
    serverIndex: Int,
    vpnState: MutableState<Any?>,
    quality: MutableState<Any?>,
    fallbackState: MutableState<Any?>,
    subtitleState: MutableState<Any?>,
    errorCodeState: MutableState<Any?>
) {
    Column(
        modifier = Modifier.padding(22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (loadingState.value) {
            CircularProgressIndicator(
                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 12.dp),
                color = contentColor
            )
            // The denominator 2 is written here apart from PlayerErrorHandler's network retry cap.
            // A count of 0 shows plain loading text, and a count of 1 shows "(1/2)".
            Text(
                text = if (retryCount.value > 0) {
                    "Tentando novamente (${retryCount.value}/2)..."
                } else "Carregando...",
                color = Color.White,
                textAlign = TextAlign.Center
            )
        } else {
            Text(
                text = "Não foi possível reproduzir",
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            // Null error text renders as an empty line, which keeps the padding between the title
            // and the buttons.
            Text(
                text = errorText.value ?: "",
                modifier = Modifier.padding(0.dp, 6.dp, 0.dp, 16.dp),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Only this button is given focusRequester, so focus requests land on the retry
                // button.
                ActionButton(
                    label = "Tentar de novo",
                    icon = Icons.Filled.Refresh,
                    onClick = SourceFallbackJob(
                        triedServers,
                        retryCount as MutableState<Any?>,
                        errorText as MutableState<Any?>,
                        loadingState as MutableState<Any?>,
                        serverState,
                        player,
                        trackSelector,
                        retryingState,
                        switchingState
                    ),
                    enabled = true,
                    accentColor = contentColor,
                    focusRequester = focusRequester
                )
                ActionButton(
                    label = "Trocar servidor",
                    icon = Icons.Filled.Dns,
                    onClick = {
                        MainScope().launch(
                            block = ServerSwitchAction(
                                triedServers,
                                serverMap as MutableState<List<String>>,
                                serverKey,
                                serverIndex,
                                vpnState,
                                quality,
                                serverState as MutableState<String>,
                                fallbackState,
                                subtitleState,
                                errorCodeState as MutableState<Int>,
                                errorText,
                                retryCount,
                                player,
                                trackSelector,
                                loadingState,
                                retryingState,
                                switchingState
                            )
                        )
                    }
                )
                // No icon is passed, and enabled and accentColor are left to ActionButton's
                // defaults.
                ActionButton(
                    label = "Sair",
                    icon = null,
                    onClick = onExit
                )
            }
        }
    }
}
