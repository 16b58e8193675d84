/*
 * Draws the pairing dialog's single action button, based on the paired flag. Once paired, the
 * button clears the pairId held by DeepLinkHandler. Otherwise it sets loading and launches
 * submitPairCode in the given scope. That call later clears loading and sets either paired or
 * errorState, so the button recomposes from those shared states.
 */
package app.privivio

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PairContent(
    private val requiresPin    : Boolean,
    private val paired         : MutableState<Boolean>,
    private val loading        : MutableState<Boolean>,
    private val pinState       : MutableState<String>,
    private val scope          : CoroutineScope,
    private val errorState     : MutableState<String?>,
    private val pairId         : String,
) {

    @Composable
    operator fun invoke() {
        when {
            paired.value -> TextButton(
                onClick = ResetPairStateAction,
                content = { PairDialogButton.CLOSE() }
            )
            else -> {
                // The button is disabled while a request is running. When a PIN is required, it
                // also needs exactly six characters, so "12345" keeps it off and "123456" enables
                // it.
                val canConfirm = !loading.value && (!requiresPin || pinState.value.length == 6)
                TextButton(
                    enabled  = canConfirm,
                    onClick  = {
                        loading.value = true
                        scope.launch {
                            submitPairCode(pairId, pinState, loading, paired, errorState)
                        }
                    },
                    content  = { PairDialogButton.CONNECT() }
                )
            }
        }
    }
}
