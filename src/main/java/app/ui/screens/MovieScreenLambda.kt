/*
 * Renders one TmdbItem in a form chosen by kind: 0 for the IMDb badge, 1 for the home hero pager,
 * and any other value for an item card. The badge and card branches cast block to ItemClickAction.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import com.solbetra.app.network.TmdbItem
import app.ui.callbacks.ItemClickAction

private const val MOVIE_SCREEN_LAMBDA_IMDB_BADGE = 0

class MovieScreenLambda(
    private val item: TmdbItem,
    private val block: () -> Unit,
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            // For kinds other than 1, block must implement ItemClickAction, or the cast throws
            // ClassCastException.
            MOVIE_SCREEN_LAMBDA_IMDB_BADGE -> ImdbBadgeIcon(
                item = item,
                onShowImdbClick = block as ItemClickAction,
            )
            1 -> HomeHeroPager(item, block)
            else -> TmdbItemCard(item, block as ItemClickAction)
        }
    }
}
