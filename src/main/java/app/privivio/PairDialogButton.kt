/*
 * Each constant renders its own button caption. Callers invoke a constant directly inside a
 * button's content slot.
 */
package app.privivio

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

enum class PairDialogButton {

    CANCEL {
        @Composable
        override fun invoke() {
            Text("Cancelar")
        }
    },

    CONNECT {
        @Composable
        override fun invoke() {
            Text("Conectar")
        }
    },

    CLOSE {
        @Composable
        override fun invoke() {
            Text("Fechar")
        }
    };

    /**
     * Every constant must supply its composable caption.
     */
    @Composable
    abstract operator fun invoke()
}
