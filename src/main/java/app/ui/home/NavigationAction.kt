package app.ui.home

import androidx.navigation.I_2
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
    constructor(focusState: L.E0_2, focusRequester: p0.q_2, flag: Boolean) :
        this(1, focusState, focusRequester, flag)

    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            if (!flag) {
                val item = payload as NavItem
                val route = item.route
                val navController = target as I_2
                // Navigates unless both calls return true; b() runs only when n() returned true.
                if (!(navController.n(route, false, false) && navController.b()))
                    navController.j(item.route, NavigationHandler(navController, 0))
            }
            Unit
        }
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
