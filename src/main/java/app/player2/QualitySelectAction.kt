/*
 * A click action with two modes chosen by its constructor. One picks a stream option matching a
 * quality label; the other clears tracking state and replays the current source. The untyped
 * fields are shared by both modes and hold different objects in each. Invoke casts them back
 * according to kind, so the mode and the field contents must stay in step.
 */
package app.player2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.state.StateFlags
import com.solbetra.app.network.LiveStreamOption

/**
 * Action that selects a quality option ([kind] 1) or reloads the current source ([kind] 0).
 */
class QualitySelectAction : () -> Unit {
    /**
     * Set to 1 by the quality constructor and 0 by the reload constructor; invoke branches on this
     * alone.
     */
    val kind: Int
    val selection: Any
    val options: Any
    val qualityState: MutableState<Any?>
    val legState: MutableState<Any?>
    /**
     * In mode 1, this field and the next hold the selected and fallback index states. In mode 0,
     * they hold the ExoPlayer and the DefaultTrackSelector.
     */
    val primaryTarget: Any
    val secondaryTarget: Any
    val menuState: MutableState<Any?>
    val sourceState: MutableState<Any?>
    val errorState: MutableState<Any?>

    constructor(
        quality: String,
        options: List<LiveStreamOption>,
        qualityState: MutableState<Any?>,
        legState: MutableState<Any?>,
        selectedIndex: MutableIntState,
        fallbackIndex: MutableIntState,
        menuState: MutableState<Any?>,
        sourceState: MutableState<Any?>,
        errorState: MutableState<Any?>
    ) {
        kind = 1
        selection = quality
        this.options = options
        this.qualityState = qualityState
        this.legState = legState
        primaryTarget = selectedIndex
        secondaryTarget = fallbackIndex
        this.menuState = menuState
        this.sourceState = sourceState
        this.errorState = errorState
    }

    constructor(
        usedSources: MutableSet<String>,
        qualityState: MutableState<Any?>,
        legState: MutableState<Any?>,
        menuState: MutableState<Any?>,
        sourceState: MutableState<Any?>,
        player: ExoPlayer,
        trackSelector: DefaultTrackSelector,
        errorState: MutableState<Any?>,
        optionsState: MutableState<Any?>
    ) {
        kind = 0
        selection = usedSources
        this.qualityState = qualityState
        this.legState = legState
        this.menuState = menuState
        this.sourceState = sourceState
        primaryTarget = player
        secondaryTarget = trackSelector
        this.errorState = errorState
        options = optionsState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 0) {
            // Reset state and reload the current source
            PlayerUtils.resetFlags(qualityState, 0)
            (selection as MutableSet<*>).clear()
            legState.value = null
            PlayerUtils.setFlag(menuState, true)
            val source = sourceState.value as String?
            PlayerUtils.play(
                primaryTarget as ExoPlayer, secondaryTarget as DefaultTrackSelector,
                legState, menuState, sourceState, errorState, options as MutableState<*>, source
            )
            return
        }
        // Select quality option from list
        val quality = selection as String
        qualityState.value = quality
        val list = options as List<LiveStreamOption>
        var index = -1
        for ((i, option) in list.withIndex()) {
            if (option.quality == quality) {
                val leg = option.leg
                // The cast requires legState to hold a non-null Boolean. When it is true, only
                // options with leg == true match; otherwise, options whose leg is false or null
                // match. Example: with options [HD leg=true, HD leg=null], quality HD and legState
                // false, the result is index 1.
                val matchesLeg = if (legState.value as Boolean) leg == true else leg != true
                if (matchesLeg) { index = i; break }
            }
        }
        // The second pass ignores leg and takes the first option with the quality. So a lone HD
        // entry with leg null is still chosen when legState is true.
        if (index < 0) {
            for ((i, option) in list.withIndex()) {
                if (option.quality == quality) { index = i; break }
            }
        }
        // When no option has the quality, only qualityState has changed and every other state is
        // left as it was.
        if (index >= 0) {
            (primaryTarget as MutableIntState).intValue = index
            (secondaryTarget as MutableIntState).intValue = 0
            StateFlags.setFlag(menuState, true)
            sourceState.value = null
            StateFlags.setMarker(errorState, true)
        }
    }
}
