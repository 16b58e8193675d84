/*
 * Runs one navigation step chosen by the kind set at construction. Kinds 0 and 1 configure a
 * NavOptionsBuilder for tab-style moves, and the other kinds each take a value and open explore,
 * the offline player, a person page or the live player. Each branch casts its argument to the type
 * that kind expects, so a mismatched argument throws ClassCastException. Every branch returns
 * Unit.
 */
package app.ui.home

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import app.api.GenreCatalog
import app.api.GenreDefinition
import app.api.UserSession
import app.explore.ExploreFilter
import app.home.feed.HomeRow
import app.live.PendingChannelHolder
import app.navigation.NavOptionsSetter
import app.offline.DownloadEntry
import com.solbetra.app.network.LiveChannel
import java.net.URLEncoder

class NavigationHandler(val navController: NavController, val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(arg: Any?): Any? = when (this.kind) {
        // Pop up to the start destination, keeping state and a single top copy.
        0 -> {
            // Popping to the start destination with saveState, then setting restoreState and
            // launchSingleTop, keeps one copy of each tab and brings back its saved stack.
            arg as NavOptionsBuilder; arg.popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            arg.launchSingleTop = true; arg.restoreState = true
            Unit
        }
        1 -> {
            arg as NavOptionsBuilder; arg.popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            arg.launchSingleTop = true; arg.restoreState = true
            Unit
        }
        2 -> {
            arg as HomeRow
            // The id is matched after toInt(), so a genreId of 28 selects the catalog entry whose
            // id is 28.
            val id = arg.exploreLink?.genreId
            // The filter is stored before navigating. An id with no match in GenreCatalog.genres gives a
            // null genre.
            app.navigation.PendingFilters.value = ExploreFilter(
                arg.title,
                if (id != null) (GenreCatalog.genres as List<GenreDefinition>).firstOrNull { g ->
                    g.id == id.toInt()
                } else {
                    null
                },
                arg.exploreLink?.category
            )
            // Uses the kind 1 options, so explore is opened like a top-level tab.
            navController.navigate("explore") { NavigationHandler(navController, 1)(this) }
            Unit
        }
        3 -> {
            // The download id is URL-encoded so that characters such as slashes cannot split the
            // route.
            navController.navigate("offlineplayer/" + URLEncoder.encode((arg as DownloadEntry).id, "UTF-8"))
            Unit
        }
        4 -> {
            navController.navigate("person/" + (arg as Number).toInt())
            Unit
        }
        else -> {
            arg as LiveChannel
            // Without an active session the profile screen opens instead. Otherwise the channel is
            // passed through PendingChannelHolder rather than the route.
            if (!UserSession.isActive()) navController.navigate("profile", NavOptionsSetter.OPTIONS_SINGLE_TOP)
            else {
                PendingChannelHolder.channel = arg
                navController.navigate("liveplayer")
            }
            Unit
        }
    }
}
