/*
 * Draws one of two small composable contents, chosen by kind, from a State read on each
 * invocation. Kind 0 shows a spinner while redeeming and the button label otherwise. Any other
 * kind shows a placeholder only for an empty query, then draws inner.
 */
package app.checkout

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.live.LiveTvUiState

// kind 0: content of the redeem button; any other kind: placeholder of the channel search field.
class VipContentSlot(
    private val kind: Int,
    private val data: State<*>,
) {

    @Composable
    operator fun invoke(inner: @Composable () -> Unit = {}) {
        when (kind) {
            0 -> {
                // For kind 0 the caller must pass a State holding VipUiState, since any other
                // value makes this cast throw.
                if ((data.value as VipUiState).isRedeeming) {
                    CircularProgressIndicator(
                        modifier    = Modifier.size(18.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text       = "Ativar codigo",
                        color      = Color.Black,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            else -> {
                // Likewise, other kinds need a State holding LiveTvUiState, or this cast throws.
                if ((data.value as LiveTvUiState).searchQuery.isEmpty()) {
                    Text(
                        text     = "Buscar canais\u2026",
                        color    = Color.White.copy(alpha = 0.35f),
                        fontSize = 14.sp
                    )
                }
                // inner runs every time, whether or not the placeholder was drawn, so typed text
                // still appears.
                inner()
            }
        }
    }
}
