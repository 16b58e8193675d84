/*
 * Shows one content slot as a lazy list item, putting ContentSlotView inside a Column with 16 dp
 * padding on every side and passing the click callback straight through.
 */
package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import content.ContentSlot

@Composable
fun LazyItemScope.ContentColumn(
	slot: ContentSlot,
	onClick: () -> Unit
) {
	Column(
		modifier = Modifier.padding(16.dp)
	) {
		ContentSlotView(slot, onClick)
	}
}
