/*
 * Shows one fixed dialog text chosen by kind: 0 gives a prompt label and 1 a warning. Any other
 * kind, as in EMPTY_CONTENT, composes nothing.
 */
package app.profile

import androidx.compose.runtime.Composable
import material.Text

class ConfirmDialogContent(val kind: Int) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Text("Nome")
            1 -> Text("O perfil sai deste aparelho e da sua conta.")
        }
    }

    companion object {
        val PROMPT_CONTENT = ConfirmDialogContent(0)
        val WARNING_CONTENT = ConfirmDialogContent(1)
        val EMPTY_CONTENT = ConfirmDialogContent(2)
    }
}
