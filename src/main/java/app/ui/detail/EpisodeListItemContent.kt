/*
 * Renders the episode list as a lazy list item; EpisodeList gets a SharedCallback built from the
 * context, the selected-item, dialog and pending-action states, and the constant 9.
 */
package app.ui.detail

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import callbacks.SharedCallback

@Composable
fun LazyItemScope.episodeListItemContent(
	items: ArrayList<*>,
	context: Context,
	selectedItem: MutableState<*>,
	showDialog: MutableState<*>,
	pendingAction: MutableState<*>
) {
	EpisodeList(items, SharedCallback(context, selectedItem, showDialog, pendingAction, 9))
}
