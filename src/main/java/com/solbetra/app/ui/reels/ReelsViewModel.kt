/*
 * Starts loading reels on creation and exposes them as a ReelsState flow that begins empty.
 * `state` is the same flow object.
 */
package com.solbetra.app.ui.reels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import reels.player.EmptyReelsState
import reels.player.LoadReelsCoroutine
import reels.player.ReelsState

/**
 * State holder for the Reels screen.
 */
class ReelsViewModel : ViewModel() {

    val reelsState = MutableStateFlow<ReelsState>(EmptyReelsState)

    val state = reelsState

    init {
        viewModelScope.launch {
            loadReels()
        }
    }

    fun loadReels() {
        // The loading work is handed to LoadReelsCoroutine along with this view model. Init
        // launches a coroutine that in turn launches this one.
        viewModelScope.launch(block = LoadReelsCoroutine(this))
    }
}
