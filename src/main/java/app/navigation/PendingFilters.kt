package app.navigation

import com.solbetra.app.ui.explore.ExploreFilters

/** The filter that a home row's "see all" keeps for the explore screen it opens. */
object PendingFilters {
    var value: ExploreFilters? = null
}
