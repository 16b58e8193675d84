package app.privivio

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

/**
 * The TV pairing dialog, shown over the app while a pairing link's id waits in
 * DeepLinkHandler.pairState. A link without an id asks for the PIN that the TV shows.
 */
@Composable
fun PairDialog() {
    val pairId by DeepLinkHandler.pairState.collectAsState()
    val id = pairId ?: return
    val scope = rememberCoroutineScope()
    val pinState = remember(id) { mutableStateOf("") }
    val paired = remember(id) { mutableStateOf(false) }
    val loading = remember(id) { mutableStateOf(false) }
    val errorState = remember(id) { mutableStateOf<String?>(null) }
    val awaitingPin = id.isBlank()
    AlertDialog(
        onDismissRequest = ResetPairStateAction,
        text = { PairScreenBody(awaitingPin, pinState, paired, loading, errorState)() },
        confirmButton = { PairContent(awaitingPin, paired, loading, pinState, scope, errorState, id)() },
        dismissButton = {
            if (!paired.value) TextButton(onClick = ResetPairStateAction) { PairDialogButton.CANCEL() }
        },
    )
}
