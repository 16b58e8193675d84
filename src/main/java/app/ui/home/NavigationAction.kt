package app.ui.home

import androidx.navigation.NavController
import app.favorites.FavoriteKeys
import com.solbetra.app.network.TmdbSeason as SeasonModel

/**
 * Kind selects the action, and the types of target and payload depend on it. A set flag skips
 * kinds 0 and 3 but is required for kind 2.
 */
class NavigationAction(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
    val flag: Boolean,
) : () -> Any? {
    // stands twice: compose-foundation's own text field tap (kind 1); reaches internal LegacyTextFieldState (L.E0_2)
    /*
    constructor(focusState: L.E0_2, focusRequester: p0.q_2, flag: Boolean) :
        this(1, focusState, focusRequester, flag)
    */

    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            if (!flag) {
                val item = payload as NavItem
                val route = item.route
                val navController = target as NavController
                // Navigates unless the tab's route is already on the back stack and is popped back to.
                if (!navController.popBackStack(route, false, false))
                    navController.navigate(item.route) { NavigationHandler(navController, 0)(this) }
            }
            Unit
        }
        // stands twice: compose-foundation's own text field tap (requestFocusAndShowKeyboardIfNeeded); reaches internal LegacyTextFieldState (L.E0_2: hasFocus, keyboardController)
        /*
        1 -> {
            val nextState = !flag
            val focusState = target as L.E0_2
            if (!focusState.b()) {
                (payload as p0.q_2).a()
            } else if (nextState) {
                focusState.c?.show()
            }
            // Only kind 1 returns true; the other kinds return Unit.
            true
        }
        */
        1 -> throw IllegalStateException("kind 1 is compose-foundation code")
        2 -> {
            if (flag) {
                (target as FavoriteKeys).store.remove(payload as String)
            }
            Unit
        }
        else -> {
            if (!flag) {
                val seasonNumber = (payload as SeasonModel).season_number
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(seasonNumber)
            }
            Unit
        }
    }
}
