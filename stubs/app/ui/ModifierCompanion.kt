// Stand-in: ui.ModifierCompanion is an invented name for compose-ui's Modifier companion, the empty
// modifier that chains start from.
package ui

import androidx.compose.ui.Modifier

object ModifierCompanion {
    @JvmField
    val INSTANCE: Modifier = Modifier
}
