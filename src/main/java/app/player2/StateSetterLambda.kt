/*
 * Writes the argument it receives into state, with kind picking how the value is cast and
 * filtered. Kind 16 is the one branch that reads state instead: it applies the stored
 * ResizeOption's mode to the given PlayerView. An argument of the wrong type for its kind throws
 * ClassCastException.
 */
package app.player2

import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.media3.ui.PlayerView
import java.util.Locale
import kotlin.jvm.internal.Lambda

class StateSetterLambda(
    val state: MutableState<Any?>,
    val kind: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0, 1, 2, 3, 4, 5 -> state.value = (p1 as FocusState).isFocused
            6 -> state.value = p1 as String
            7 -> state.value = p1 as List<*>
            // Stores a new Configuration built from the given one, not the passed instance itself.
            8 -> state.value = (p1 as Configuration).let { Configuration(it) }
            9 -> state.value = (p1 as Number).toInt()
            10 -> state.value = (p1 as String).take(20)
            11 -> state.value = p1 as Boolean
            // Keeps digits only, at most six: "12a345678" becomes "123456".
            12 -> state.value = (p1 as String).filter { it.isDigit() }.take(6)
            // Example: "ab-cd 12" becomes "ABCD12"; Locale.ROOT keeps the upper-casing the same
            // whatever the device locale is.
            13 -> state.value = (p1 as String)
                .uppercase(Locale.ROOT)
                .filter { it.isLetterOrDigit() }
                .take(12)
            14 -> state.value = p1 as String
            15 -> state.value = (p1 as Number).toInt()
            16 -> (p1 as PlayerView).resizeMode = (state.value as ResizeOption).mode
            else -> {
                // Any other kind stores true when either isFocused or hasFocus is set on the focus
                // state.
                val focusState = p1 as FocusState
                state.value = focusState.isFocused || focusState.hasFocus
            }
        }
    }
}
