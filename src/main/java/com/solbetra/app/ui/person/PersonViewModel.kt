/*
 * Loads one person's details once, when the view model is created, and publishes them in a single
 * state flow. `state` and `uiState` are the same flow object.
 */
package com.solbetra.app.ui.person

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import app.ui.callbacks.PersonUiState
import app.ui.detail.loadPersonDetails
import com.solbetra.app.network.TmdbResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PersonViewModel(val personId: Int) : ViewModel() {
    val uiState = MutableStateFlow(PersonUiState())
    val state = uiState

    init {
        viewModelScope.launch {
            loadPerson()
        }
    }

    /** Asks for the person (photos and credits too), in English when the biography is blank. */
    suspend fun loadPerson() {
        // loadPersonDetails reports its result through these two holders rather than a return
        // value. After it returns, both are copied into one state with isLoading set to false.
        val failed = mutableStateOf(false)
        val person = mutableStateOf<TmdbResponse?>(null)
        uiState.value = PersonUiState()
        loadPersonDetails(personId, failed, person)
        uiState.value = PersonUiState(isLoading = false, person = person.value, failed = failed.value)
    }
}
