package exploreflow

import com.solbetra.app.network.TmdbItem

/** Explore before its first answer, and while new filters load. */
object InitialExploreState

data class ExploreLoaded(val items: List<TmdbItem>)

object ExploreFailed
