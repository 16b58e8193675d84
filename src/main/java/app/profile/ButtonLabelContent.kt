/*
 * Renders a button's label text inside a RowScope, choosing the wording and color from an integer
 * index. The companion holds one shared instance for each index from 0 to 5. Index 3 renders the
 * same as index 0. Indexes 4 and up show the same text in the default color.
 */
package app.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import graphics.Color
import material.Text
import app.theme.AppearanceStore
import theme.ThemeDefaults

class ButtonLabelContent(val index: Int) {

    @Composable
    operator fun RowScope.invoke() {
        when (index) {
            0 -> Text("Excluir", color = Color(0xFFFF6B6B))
            1 -> Text("Cancelar", color = Color(0xFFB8C0CC))
            2 -> {
                val themeMarker = ThemeDefaults.marker
                // Unlike the fixed colors, the save label's color is read from AppearanceStore
                // each time this branch composes.
                Text("Salvar", color = AppearanceStore.current().buttonTextColor)
            }
            3 -> Text("Excluir", color = Color(0xFFFF6B6B))
            4 -> Text("Cancelar")
            else -> Text("Cancelar")
        }
    }

    companion object {
        val DELETE_BUTTON = ButtonLabelContent(0)
        val CANCEL_BUTTON = ButtonLabelContent(1)
        val SAVE_BUTTON = ButtonLabelContent(2)
        val EXCLUDE_TEXT_BUTTON = ButtonLabelContent(3)
        val CANCEL_OUTLINED_BUTTON = ButtonLabelContent(4)
        val DEFAULT_CANCEL_BUTTON = ButtonLabelContent(5)
    }
}
