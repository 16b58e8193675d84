/*
 * Wraps a NextEpisodeCard call as a (Composer, Int) function that keeps its arguments, so the card
 * can be invoked again later with the same values.
 */
package app.player2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class PlayerComposable(
    private val text: String,
    private val textStyle: Int,
    private val inputType: Long,
    private val app: () -> Unit,
    private val plusEntryInfo: () -> Unit,
    private val modifier: Modifier,
    private val padding: l0.p_2,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The force argument is ignored. The stored changedFlags get bit 1 set and go through
     * updateChangedFlags before being passed on.
     */
    override fun invoke(composer: Composer, force: Int) {
        NextEpisodeCard(
            text,
            textStyle,
            inputType,
            app,
            plusEntryInfo,
            modifier,
            padding,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
