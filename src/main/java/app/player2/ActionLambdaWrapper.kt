/*
 * Wraps an option control as a two-argument composable callback. invoke uses mode to pick one of
 * three option composables and forwards the stored label, selection flag, click handler and
 * changed value. The changedFlags argument it receives is not used.
 */
package app.player2

import androidx.compose.runtime.Composer
import app.genre.GenreScreen
import app.ui.auth.AuthScreenKt
import kotlin.jvm.internal.Lambda

class ActionLambdaWrapper(
    private val label: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val mode: Int,
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Mode 0 draws the player option and mode 1 the auth option. Any other value falls through
        // to the genre chip.
        when (mode) {
            0 -> {
                PlayerScreen.PlayerOptionItem(
                    label,
                    selected,
                    onClick,
                    composer,
                    Z.x_2.P(changed or 1),
                )
            }
            1 -> {
                AuthScreenKt.AuthOptionButton(
                    label,
                    selected,
                    onClick,
                    composer,
                    Z.x_2.P(changed or 1),
                )
            }
            else -> {
                // The genre chip takes the click handler as
                // androidx.work.impl.constraints.controllers.b_2. Callers reaching this branch
                // must pass a handler of that type, or the cast throws ClassCastException.
                GenreScreen.GenreChip(
                    label,
                    selected,
                    onClick as androidx.work.impl.constraints.controllers.b_2,
                    composer,
                    Z.x_2.P(changed or 1),
                )
            }
        }
    }
}
