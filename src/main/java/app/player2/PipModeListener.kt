/*
 * Mirrors picture-in-picture change events into shared UI state.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer

class PipModeListener(

    private val inPip: MutableState<Boolean>,

    private val controlsVisible: MutableState<Boolean>,

    private val settingsPanel: MutableState<PanelState>

) : Consumer<PictureInPictureModeChangedInfo> {


    override fun accept(info: PictureInPictureModeChangedInfo) {
        inPip.value = info.isInPictureInPictureMode
            // Entering picture-in-picture hides the controls and closes any settings panel.
            // Leaving it changes neither, so both stay hidden or closed.
            if (inPip.value) {
                controlsVisible.value = false
                settingsPanel.value = PanelState.NONE
            }
    }
}
