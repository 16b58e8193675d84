/*
 * Two unrelated zero-argument actions share this one function object, and the constructor used
 * decides which one runs. The track constructor applies a selection through
 * PlayerUtils.selectTrack with no option and then resets a status state to NONE. The view
 * constructor hands its factory, context objects and view to c1.m_2 and returns the resulting
 * layoutNode.
 */
package app.player2

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.Owner
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

// kind 0 applies a track selection, any other kind creates the layout node of a hosted view
class LayoutNodeFactory : () -> Any? {
    /**
     * Set by the constructor to 0 or 1; invoke relies on it to know which types the shared fields
     * hold.
     */
    private val kind: Int
    private val context: Context
    private val trackSelector: Any?
    private val stateA: Any?
    private val stateB: Any?
    private val position: Int
    /**
     * Holds the status state for kind 0 and the hosted view for kind 1.
     */
    private val view: Any?

    constructor(
        context: Context,
        factory: (Context) -> View,
        parentContext: Z.z_2?,
        registry: i0.i_2?,
        position: Int,
        view: View
    ) {
        kind = 1
        this.context = context
        trackSelector = factory
        stateA = parentContext
        stateB = registry
        this.position = position
        this.view = view
    }

    constructor(
        trackSelector: DefaultTrackSelector,
        stateA: MutableState<Any?>,
        context: Context,
        position: Int,
        stateB: MutableState<Any?>,
        statusState: MutableState<Any?>
    ) {
        kind = 0
        this.trackSelector = trackSelector
        this.stateA = stateA
        this.context = context
        this.position = position
        this.stateB = stateB
        view = statusState
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The option argument is null, so no TrackOption is passed to selectTrack.
                PlayerUtils.selectTrack(
                    trackSelector as DefaultTrackSelector,
                    stateA as MutableState<Any?>,
                    context,
                    position,
                    stateB as MutableState<Any?>,
                    null
                )
                (view as MutableState<Any?>).value = PlaybackStatus.NONE
                return Unit
            }
            else -> {
                // The view given to the first constructor must also implement Owner, or this cast
                // throws ClassCastException.
                val owner = view as Owner
                return c1.m_2(
                    context,
                    trackSelector as (Context) -> View,
                    stateA as Z.z_2?,
                    stateB as i0.i_2?,
                    position,
                    owner
                ).layoutNode
            }
        }
    }
}
