package app.stories

import androidx.compose.runtime.MutableState

/** The story player's playing flag (the setter of its delegated state). */
object StoryPlayer {
    fun setPlaying(state: MutableState<Boolean>, playing: Boolean) {
        state.value = playing
    }
}
