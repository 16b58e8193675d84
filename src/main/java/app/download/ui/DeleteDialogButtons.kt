/*
 * Stores composable lambdas as values so callers can pass them straight in as content slots: a
 * bottom spacer for a lazy list item and two text labels for row-scoped buttons.
 */
package app.download.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object DeleteDialogButtons {
    val BottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }

    val DeleteButton: @Composable RowScope.() -> Unit = {
        Text("Apagar")
    }

    val CancelButton: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }
}
