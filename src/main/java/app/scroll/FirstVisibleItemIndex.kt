package app.scroll

import androidx.compose.foundation.lazy.grid.LazyGridState

/** The index of the last item that the grid shows (null while it shows none); [kind] 1 is the only one used. */
class FirstVisibleItemIndex(val state: LazyGridState, val kind: Int) : () -> Int? {
    override fun invoke(): Int? = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index
}
