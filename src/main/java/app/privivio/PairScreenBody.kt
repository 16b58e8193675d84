/*
 * Lays out the pairing dialog's message area in a column, driven by shared state. The main message
 * is picked in order: the paired flag wins, then awaitingPin shows the PIN field, and otherwise a
 * confirmation question appears. The spinner and the error text are added below whenever loading
 * is true or errorState is non-null. Because of this, they can appear together with any of the
 * three messages, and with each other.
 */
package app.privivio

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

class PairScreenBody(
    private val awaitingPin: Boolean,
    private val pinState: MutableState<String>,
    private val paired: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
) {

    @Composable
    operator fun invoke() {
        Column {
            when {
                paired.value -> {
                    Text("Pronto! Em alguns segundos a TV entra sozinha.")
                }
                awaitingPin -> {
                    Text("Digite o código de 6 números que aparece na tela da TV.")
                    Spacer(Modifier.height(12.dp))
                    // Every edit goes straight into pinState with no filtering or length cap. The
                    // six-character check happens only in PairContent's confirm button.
                    TextField(
                        value = pinState.value,
                        onValueChange = { pinState.value = it },
                        label = { PairCodeLabel() },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                        singleLine = true
                    )
                }
                else -> {
                    Text("Liberar a TV com a sua conta VIP?")
                }
            }
            if (loading.value) {
                Spacer(Modifier.height(12.dp))
                CircularProgressIndicator()
            }
            // A null error hides this block, and submitPairCode sets it to null on success.
            errorState.value?.let {
                Spacer(Modifier.height(10.dp))
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.error
                )
            }
        }
    }
}
