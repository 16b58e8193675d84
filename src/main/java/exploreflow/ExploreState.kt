package exploreflow

import com.solbetra.app.network.TmdbItem

/** Explore before its first answer. */
object InitialExploreState

/** The titles shown; [loading] while the answer for new filters is on its way (a spinner follows them). */
data class ExploreLoaded(val items: List<TmdbItem>, val loading: Boolean = false)

object ExploreFailed
