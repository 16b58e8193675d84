/*
 * Composable caption for the TV code input field.
 */
package app.privivio

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object PairCodeLabel {
    @Composable
    operator fun invoke() {
        Text("Código da TV")
    }
}
