/*
 * Shows one navigation item either as its icon (kind 0) or as its label text (any other kind),
 * drawn larger and bolder when the item is selected.
 */
package app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class LabelContent(val item: NavItem, val selected: Boolean, val kind: Int) {
    @Composable
    operator fun invoke() {
        when (this.kind) {
            0 -> {
                // The label doubles as the icon's content description, and a selected icon grows
                // from 24 to 26 dp.
                Icon(this.item.icon, this.item.label, Modifier.size(if (this.selected) 26.dp else 24.dp))
            }
            else -> {
                // The text stays on one line and is cut with an ellipsis instead of wrapping.
                Text(
                    this.item.label,
                    fontSize = if (this.selected) 11.sp else 10.sp,
                    fontWeight = if (this.selected) FontWeight.SemiBold else FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
                )
            }
        }
    }
}
