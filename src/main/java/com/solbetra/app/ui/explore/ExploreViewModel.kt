/*
 * Keeps the explore screen's current filters and page counter and loads results by launching
 * ApplyFiltersAction. The state starts as InitialExploreState. Init applies the constructor's
 * filters immediately, so a first load runs on creation.
 */
package com.solbetra.app.ui.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import exploreflow.ApplyFiltersAction
import exploreflow.InitialExploreState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.api.DetailRepository

class ExploreViewModel(
    initialFilters: ExploreFilters = ExploreFilters(),
    val repository: DetailRepository = DetailRepository(),
) : ViewModel() {
    val stateHolder: MutableStateFlow<Any> = MutableStateFlow(InitialExploreState)
    val uiState: StateFlow<Any> = stateHolder
    var filters = initialFilters
    var page = 1

    init {
        applyFilters(initialFilters)
    }

    fun applyFilters(filters: ExploreFilters) {
        this.filters = filters
        // Each filter change restarts paging at the first page.
        page = 1
        viewModelScope.launch(block = ApplyFiltersAction(this, filters))
    }
}
