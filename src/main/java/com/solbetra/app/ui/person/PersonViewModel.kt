package com.solbetra.app.ui.person

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.callbacks.PersonUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PersonViewModel(val personId: Int) : ViewModel() {
    val uiState = MutableStateFlow(PersonUiState())
    val state = uiState

    /**
     * Loading starts on creation and is cancelled when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            loadPerson()
        }
    }
}
