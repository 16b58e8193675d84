/*
 * Builds the lazy grid body from shared state: one poster cell per entry of genres, then a
 * three-column progress cell while showLoadMore is true. Because invoke reads both MutableState
 * values, the grid is rebuilt whenever either one changes.
 */
package app.genre

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.favorites.ListKeyLambda
import app.ui.screens.SearchResultItemContent
import com.solbetra.app.network.TmdbItem

/**
 * Content of the genre grid: one cell per title poster, followed by a full-width
 * progress item while [showLoadMore] is set.
 */
internal class GenreGridContent(
    val genres: MutableState<List<Any>>,
    val onGenreClick: (Int?, String?) -> Any?,
    val showLoadMore: MutableState<Boolean>,
) : Function1<LazyGridScope, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyGridScope) {
        // Read once, so the count, the keys, the content types and the cells all use the same
        // list.
        val data = genres.value
        // GenreItemKeyLambda kind 0 returns null for every index, so all poster cells share one
        // content type.
        p1.items(
            count = data.size,
            key = ListKeyLambda(29, data) as (Int) -> Any,
            span = null,
            contentType = GenreItemKeyLambda(0, data),
            itemContent = { index -> SearchResultItemContent(data as List<TmdbItem>, onGenreClick, 3)(this, index) },
        )
        if (showLoadMore.value) {
            p1.item(
                span = GenreSpacingLambda.smallInstance,
                content = GenreItemLambda.contentInstance,
            )
        }
    }
}
