/*
 * Draws the Pix payment step: QR content, the plan and its amount, a copy button and links to send
 * the receipt or go back. Copying goes through SubtitleStyleActions (kind 3), which gets the
 * context and the copied state; the button label reads that state.
 */
package app.checkout

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.player2.SubtitleStyleActions

/** The Pix step: pay the plan's amount to the Pix key (copied from here) and send the receipt. */
@Composable
fun PixCheckoutPanel(amount: Double, description: String, context: Context, onBack: () -> Unit, onContact: () -> Unit) {
    // Held as Any? and starts false; the label below checks for exactly true.
    val copied = remember { mutableStateOf<Any?>(false) }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The QR content object is run with this Row as its receiver.
        Row(verticalAlignment = Alignment.CenterVertically) { PixQrCodeContent.INSTANCE(this) }
        // The amount is formatted with the default locale. For example, 19.9 prints as "19.90"
        // under a dot-decimal locale and as "19,90" under Portuguese.
        Text("$description · R$ " + "%.2f".format(amount), color = Color.White)
        Button(
            onClick = SubtitleStyleActions(context, copied, 3),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = PaywallBody.accentColor, contentColor = Color.Black),
        ) {
            // Once the copy action sets the state to true, the label stays changed while this
            // panel is composed.
            Text(if (copied.value == true) "Chave Pix copiada ✓" else "Copiar chave Pix")
        }
        OutlinedButton(onClick = onContact, modifier = Modifier.fillMaxWidth()) {
            Text("Enviar comprovante no WhatsApp")
        }
        TextButton(onClick = onBack) {
            Text("Voltar")
        }
    }
}
