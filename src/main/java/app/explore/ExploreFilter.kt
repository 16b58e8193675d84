package app.explore

typealias ExploreFilter = com.solbetra.app.ui.explore.ExploreFilters
typealias ExploreFilters = com.solbetra.app.ui.explore.ExploreFilters
