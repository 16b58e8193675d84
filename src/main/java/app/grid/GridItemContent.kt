package app.grid

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.solbetra.app.network.ReelStory
import reels.ReelCard

/**
 * One story of the reels grid (UiActionLambda kind 2, keyed by ListKeyLambda 3): the story's card,
 * whose tap hands the story to [onOpen] (Z_2 kind 7, which checks VIP and opens it).
 */
class GridItemContent(
    val items: List<*>,
    val preferences: SharedPreferences,
    val onOpen: (Any?) -> Any?,
    val selected: MutableState<*>,
    val focusedIndex: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val story = items[index] as ReelStory
        ReelCard(story) { onOpen(story) }
    }
}
