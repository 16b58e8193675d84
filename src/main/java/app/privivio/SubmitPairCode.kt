/*
 * Runs the pairing request off the main thread, then clears loading and stores the result.
 */
package app.privivio

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitPairCode(
    pairId: String,
    pinState: MutableState<String>,
    loading: MutableState<Boolean>,
    paired: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    // A blank pairId becomes null, so the request falls back to the PIN.
    val linkPairId    = pairId.takeIf { it.isNotBlank() }
    val pinToSend     = pinState.value
    val err = withContext(Dispatchers.IO) { pairTvRequest(linkPairId, pinToSend) }
    loading.value = false
    errorState.value = err
    if (err == null) paired.value = true
}
