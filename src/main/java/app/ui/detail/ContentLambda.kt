/*
 * Holds the arguments of a SeasonSelector call so it can be run later as a (Composer, Int)
 * function, passing stored change flags instead of the incoming ones.
 */
package app.ui.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.solbetra.app.network.TmdbSeason

private class ContentLambda(
    val title: String,
    val seasons: List<TmdbSeason>,
    val onClick: () -> Unit,
    val onSelect: DetailRouteNavigator,
    val changedFlags: Int,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 is set on the stored flags before updateChangedFlags adjusts them.
        val bitmask = updateChangedFlags(changedFlags or 1)
        SeasonSelector(title, seasons, onClick, onSelect, composer, bitmask)
    }

}
