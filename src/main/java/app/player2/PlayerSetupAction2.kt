/*
 * Three click actions share one () -> Unit object, and the constructor used picks which one runs.
 * The URL constructor (kind 0) launches PlayerInitCoroutine on a new main scope. The track
 * constructor (kind 1) applies a TrackOption through PlayerUtils.selectTrack and resets a status
 * state to NONE. The form constructor (kind 2) either dismisses or reports the form, depending on
 * a checked state. The seven fields are reused across kinds under generic names, so each one holds
 * a different type per kind, and invoke casts them back according to kind.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.common.FormState
import app.common.isChecked
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// One class serving three actions; kind selects which one runs
class PlayerSetupAction2 : () -> Unit {
    /**
     * Always 0, 1 or 2; the else branch of invoke handles 2.
     */
    private val kind: Int
    private val playerTitle: Any?
    private val trackSelector: Any?
    private val stateHolder: Any?
    private val context: Any?
    private val position: Int
    private val onDismiss: Any?
    private val onResult: Any?

    constructor(
        option: TrackOption,
        trackSelector: DefaultTrackSelector,
        stateHolder: MutableState<Any?>,
        context: Context,
        position: Int,
        selectionState: MutableState<Any?>,
        statusState: MutableState<Any?>
    ) {
        kind = 1
        playerTitle = option
        this.trackSelector = trackSelector
        this.stateHolder = stateHolder
        this.context = context
        this.position = position
        onDismiss = selectionState
        onResult = statusState
    }

    constructor(
        url: String,
        index: Int,
        selectedTrack: MutableState<Any?>,
        trackList: MutableState<Any?>,
        loading: MutableState<Any?>,
        errorState: MutableState<Any?>,
        subtitleIndex: MutableState<Any?>
    ) {
        // For kind 0 the field names do not match their contents: playerTitle is the URL,
        // trackSelector is the error state and context is the subtitle index state.
        kind = 0
        playerTitle = url
        position = index
        stateHolder = selectedTrack
        onDismiss = trackList
        onResult = loading
        trackSelector = errorState
        context = subtitleIndex
    }

    constructor(
        form: FormState,
        position: Int,
        onDismiss: () -> Unit,
        onResult: (Int, Int, String, String) -> Unit,
        title: String,
        details: String,
        checkedState: MutableState<Boolean>
    ) {
        kind = 2
        stateHolder = form
        this.position = position
        this.onDismiss = onDismiss
        this.onResult = onResult
        // For kind 2, playerTitle and trackSelector carry the title and details strings that are
        // later passed to onResult.
        playerTitle = title
        trackSelector = details
        context = checkedState
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        when (kind) {
            0 -> {
                val scope = MainScope()
                val task = PlayerInitCoroutine(
                    playerTitle as String,
                    position,
                    stateHolder as MutableState<Any?>,
                    onDismiss as MutableState<Any?>,
                    onResult as MutableState<Any?>,
                    trackSelector as MutableState<Any?>,
                    context as MutableState<Any?>
                )
                // The coroutine is launched without waiting, so invoke returns before
                // initialisation finishes.
                scope.launch { task.invoke(this) }
            }
            1 -> {
                PlayerUtils.selectTrack(
                    trackSelector as DefaultTrackSelector,
                    stateHolder as MutableState<Any?>,
                    context as Context,
                    position,
                    onDismiss as MutableState<Any?>,
                    playerTitle as TrackOption
                )
                (onResult as MutableState<Any?>).value = PlaybackStatus.NONE
            }
            else -> {
                val checked = isChecked(context as State<Boolean>)
                // A form with no selectedValue sends 1 as the first onResult argument, followed by
                // position, title and details.
                val form = stateHolder as FormState
                if (!checked) {
                    (onDismiss as () -> Unit).invoke()
                } else {
                    (onResult as (Int, Int, String, String) -> Unit).invoke(
                        form.selectedValue ?: 1,
                        position,
                        playerTitle as String,
                        trackSelector as String
                    )
                }
            }
        }
    }
}
