/*
 * Renders a masked numeric PIN field whose text and error flag live in caller-owned MutableState,
 * so the caller can read the PIN or flag a wrong one. Each keystroke stores the text, clears the
 * error, then forwards the text to onPinChange.
 */
package app.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.sp

@Composable
fun PinEntryContent(pinValue: MutableState<String>, showError: MutableState<Boolean>, onPinChange: (String) -> Unit) {
    Column {
        // Remembered with onPinChange as its only key, so the same lambda is reused across
        // recompositions until that callback changes.
        val onValueChange = remember(onPinChange) {
            { input: String ->
                pinValue.value = input
                showError.value = false
                onPinChange(input)
            }
        }
        OutlinedTextField(
            value = pinValue.value,
            onValueChange = onValueChange,
            isError = showError.value,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true,
        )
        if (showError.value) Text("PIN incorreto", color = Color(0xFFFF6B6BL), fontSize = 12.sp)
    }
}
