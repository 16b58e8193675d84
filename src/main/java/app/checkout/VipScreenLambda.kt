/*
 * Stores the arguments of one VipPlanCard or Switch call and replays that call with a supplied
 * Composer when invoked. Each constructor fixes the tag and packs its values into shared untyped
 * slots, item1 to item5 for objects and arg0 and arg1 for booleans, so what a slot means depends
 * on the tag. invoke casts each slot back to the type its constructor stored, which works only
 * while a constructor's slot order matches its branch in invoke.
 */
package app.checkout

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import components.VipPlanCard

// Recomposition callback shared by two composables: tag 0 re-runs VipPlanCard, tag 1 re-runs Switch.
class VipScreenLambda : Function2<Composer, Int, Unit> {

    private val tag: Int

    /**
     * For tag 0 these slots hold title, price, description, badge and onClick; for tag 1 they hold
     * onCheckedChange, modifier, thumbContent, colors and interactionSource.
     */
    private val item1: Any?
    private val item2: Any?
    private val item3: Any?
    private val item4: Any?
    private val item5: Any?

    private val arg0: Boolean
    private val arg1: Boolean

    // changed flags and default-argument mask of the original call
    private val arg2: Int
    private val arg3: Int

    constructor(
        title: String,
        price: String,
        description: String,
        badge: String,
        selected: Boolean,
        onClick: () -> Unit,
        highlighted: Boolean,
        changed: Int,
        defaults: Int
    ) {
        this.tag = 0
        this.item1 = title
        this.item2 = price
        this.item3 = description
        this.item4 = badge
        this.arg0 = selected
        this.item5 = onClick
        this.arg1 = highlighted
        this.arg2 = changed
        this.arg3 = defaults
    }

    constructor(
        checked: Boolean,
        onCheckedChange: ((Boolean) -> Unit)?,
        modifier: Modifier,
        thumbContent: (@Composable () -> Unit)?,
        enabled: Boolean,
        colors: SwitchColors,
        interactionSource: MutableInteractionSource?,
        changed: Int,
        defaults: Int
    ) {
        this.tag = 1
        this.arg0 = checked
        this.item1 = onCheckedChange
        this.item2 = modifier
        this.item3 = thumbContent
        this.arg1 = enabled
        this.item4 = colors
        this.item5 = interactionSource
        this.arg2 = changed
        this.arg3 = defaults
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, slot: Int) {
        if (this.tag == 0) {
            // The stored changed flags get their lowest bit set and pass through
            // updateChangedFlags, while the default mask in arg3 is passed on unchanged.
            VipPlanCard(
                item1 as String,
                item2 as String,
                item3 as String,
                item4 as String,
                arg0,
                item5 as () -> Unit,
                arg1,
                composer,
                updateChangedFlags(arg2 or 1),
                arg3
            )
        } else {
            Switch(
                arg0,
                item1 as ((Boolean) -> Unit)?,
                item2 as Modifier,
                item3 as (@Composable () -> Unit)?,
                arg1,
                item4 as SwitchColors,
                item5 as MutableInteractionSource?,
                composer,
                updateChangedFlags(arg2 or 1),
                arg3
            )
        }
    }
}
