/*
 * Captures every argument of a DetailScreen call so the call can be replayed as a (Composer, Int)
 * function, using the composer it receives and flags derived from the stored ones.
 */
package app.ui.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.lambdas.ContentSlot
import app.navigation.DetailRouteNavigator
import app.navigation.PlayerRouteBuilder
import com.solbetra.app.ui.detail.DetailViewModel

private class DetailContentLambda(
    val model: DetailViewModel,
    val tvId: Int,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val sourceSelector: PlayerRouteBuilder,
    val headerIcon: ContentSlot,
    val footerIcon: ContentSlot,
    val onSourceSelected: DetailRouteNavigator,
    val title: String,
    val onBack: (Int) -> Unit,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // As in ContentLambda, bit 0 of the stored flags is forced on, then updateChangedFlags
        // adjusts the result before DetailScreen gets it.
        val bitmask = updateChangedFlags(changedFlags or 1)
        DetailScreen(model, tvId, seasonNumber, episodeNumber, sourceSelector, headerIcon, footerIcon, onSourceSelected, title, onBack, composer, bitmask)
    }

}
