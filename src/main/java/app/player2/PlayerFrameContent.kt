/*
 * Holds the arguments for one of two composables and calls it when invoked. Kind 0 renders
 * PlaySource from a list of statuses, and kind 1 renders MediaDetailsPanel. Both public
 * constructors map their parameters onto the same untyped fields. The private primary constructor
 * keeps each kind paired with matching field types.
 */
package app.player2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.components.MediaDetailsPanel
import app.models.MediaDetails

class PlayerFrameContent private constructor(
    private val kind: Int,
    private val content: Any?,
    private val selection: Any?,
    private val color: Long,
    private val onSelect: Any?,
    private val trailing: Any?,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * For kind 0, content holds the option list, selection the chosen status, onSelect the
     * callback and trailing the modifier.
     */
    constructor(
        options: List<PlaybackStatus>,
        selected: PlaybackStatus,
        color: Long,
        onSelect: (PlaybackStatus) -> Unit,
        modifier: Modifier,
        changedFlags: Int
    ) : this(0, options, selected, color, onSelect, modifier, changedFlags)

    /**
     * Kind 1 uses the fields differently: selection holds onDismiss, onSelect holds onConfirm and
     * trailing holds onCancel.
     */
    constructor(
        details: MediaDetails,
        color: Long,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        changedFlags: Int
    ) : this(1, details, onDismiss, color, onConfirm, onCancel, changedFlags)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        // The casts are unchecked and depend on the constructor that set kind. The force argument
        // is not used.
        when (kind) {
            0 -> PlaySource(
                content as List<PlaybackStatus>,
                selection as PlaybackStatus,
                color,
                onSelect as (PlaybackStatus) -> Unit,
                trailing as Modifier,
                composer,
                updateChangedFlags(changedFlags or 1)
            )
            else -> MediaDetailsPanel(
                content as MediaDetails,
                color,
                selection as () -> Unit,
                onSelect as () -> Unit,
                trailing as () -> Unit,
                composer,
                updateChangedFlags(changedFlags or 1)
            )
        }
    }
}
