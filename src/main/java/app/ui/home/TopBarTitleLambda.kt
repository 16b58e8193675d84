/*
 * Draws a white 22dp icon chosen by variant; the companion keeps one ready instance per variant,
 * and each is invoked with no arguments from inside composition.
 */
package app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Variant 0 draws "Minha Lista" and any other value draws "Buscar", both 22dp.
 */
class TopBarTitleLambda(
    arity: Int,
    val variant: Int
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                Icon(Icons.Filled.Bookmark, "Minha Lista", Modifier.size(22.dp), Color.White)
            }

            else -> {
                Icon(Icons.Filled.Search, "Buscar", Modifier.size(22.dp), Color.White)
            }
        }
    }

    companion object {
        /**
         * Variant 0 draws the bookmark icon; SearchTitle below uses 1, which reaches the else
         * branch, as any other nonzero value would.
         */
        @JvmField
        val MyListTitle = TopBarTitleLambda(2, 0)

        @JvmField
        val SearchTitle = TopBarTitleLambda(2, 1)
    }
}
