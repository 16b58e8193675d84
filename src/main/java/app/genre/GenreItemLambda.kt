/*
 * Holds two shared composable lambdas for lazy grid items: a small loading spinner and a bold
 * heading. GenreGridContent uses contentInstance as its load-more cell.
 */
package app.genre

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Grid item contents: a centered progress indicator and the "all genres" heading.
 */
internal object GenreItemLambda {
    /**
     * The box fills the item's width and centres its content, so the 24dp spinner sits in the
     * middle of whatever span the item gets, with 16dp of padding around it.
     */
    val contentInstance: @Composable LazyGridItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        }
    }
    /**
     * A single bold Text with small vertical padding and no width modifier, so its size follows
     * the string.
     */
    val allGenresInstance: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            "Todos os g\u00eaneros",
            modifier = Modifier.padding(top = 8.dp, bottom = 2.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
