/*
 * Holds shared span lambdas for lazy grid items. Each one returns a fixed column count, whatever
 * the grid's actual column count is.
 */
package app.genre

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Span lambdas for items in a LazyVerticalGrid.
 */
internal object GenreSpacingLambda {
    /**
     * Three columns; GenreGridContent uses this span for its load-more cell.
     */
    val smallInstance: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(3) }
    val mediumInstance: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(2) }
    val largeInstance: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(2) }
}
