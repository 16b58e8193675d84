/*
 * Renders the body of the dialog about the VIP account being in use on another phone. Any pending
 * error message is shown beneath it in red.
 */
package app.navigation

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.api.DeviceLockInfo
import app.text.TextComposable

@Composable
fun VipSwitchDialogContent(
    status: DeviceLockInfo,
    otherLabel: String,
    error: MutableState<String?>
) {
    androidx.compose.foundation.layout.Column {
        // When the limit is reached, status.message is shown unchanged. Otherwise a fixed text is
        // built, with otherLabel placed right after the phone mention and a remaining-swaps line
        // added only when swapsLeft is non-null.
        val text = if (status.limitReached) {
            status.message
        } else {
            "Sua conta VIP est\u00e1 em uso em outro celular$otherLabel. Cada assinatura vale para 1 celular e 1 TV.\n\nTocar em \"Usar neste aparelho\" passa o VIP para este celular e desconecta o outro.${
            status.swapsLeft?.let { swapsLeft -> "\n\nTrocas restantes este m\u00eas: $swapsLeft" } ?: ""
        }"
        }
        TextComposable(text)
        // Reading error.value during composition makes this content recompose whenever the message
        // is set or cleared. A null value shows nothing.
        error.value?.let { message ->
            androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.height(8.dp))
            TextComposable(text = message, color = Color(0xFFFF6B6B))
        }
    }
}
