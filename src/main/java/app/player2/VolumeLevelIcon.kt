package app.player2

import android.content.Context
import android.media.AudioManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.roundToInt

/**
 * The drag of VolumeSync: an upward drag over the screen's height raises the level from 0 to 1. Mode 0
 * sets the activity window's brightness, any other mode the music stream's volume.
 */
class VolumeLevelIcon(
    private val scope: PointerInputScope,
    private val mode: Int,
    private val context: Context,
    private val brightnessLevel: MutableState<Number>,
    private val gestureValue: MutableState<Float>,
    private val volumeLevel: MutableState<Number>,
    private val audioManager: AudioManager,
    private val maxVolume: Int,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consume()
        val level = (gestureValue.value - dragAmount.y / scope.size.height.coerceAtLeast(1)).coerceIn(0f, 1f)
        gestureValue.value = level
        if (mode == 0) {
            val window = PictureInPictureHelper.findActivity(context)?.window ?: return
            window.attributes = window.attributes.apply { screenBrightness = level }
            brightnessLevel.value = level
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (level * maxVolume).roundToInt(), 0)
            volumeLevel.value = level
        }
    }
}
