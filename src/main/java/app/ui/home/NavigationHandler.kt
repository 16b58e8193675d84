package app.ui.home

import androidx.navigation.I_2
import androidx.navigation.M_2
import app.api.Genres
import app.api.UserSession
import app.explore.ExploreFilter
import app.home.feed.FeedLink
import app.nav.NavLambdas
import app.offline.OfflineItem
import com.solbetra.app.network.LiveChannel
import java.net.URLEncoder

/**
 * Each instance does one job chosen by kind. The expected arg type depends on kind, and a mismatch
 * throws ClassCastException.
 */
class NavigationHandler(val navController: I_2, val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(arg: Any?): Any? = when (this.kind) {
        // Pop up to the start destination, keeping state and a single top copy.
        0 -> {
            arg as M_2; arg.d = androidx.navigation.f_2.b(navController.f()).g; arg.e = true
            arg.b = true; arg.c = true
            Unit
        }
        // Same options as kind 0; kind 2 passes this as the options for the explore route.
        1 -> {
            arg as M_2; arg.d = androidx.navigation.f_2.b(navController.f()).g; arg.e = true
            arg.b = true; arg.c = true
            Unit
        }
        2 -> {
            arg as FeedLink
            val id = arg.genreId
            // The filter is stored before navigating. An id with no match in Genres.all gives a
            // null genre.
            app.navigation.PendingFilters.value = ExploreFilter(
                arg.title,
                if (id != null) Genres.all.firstOrNull { g ->
                    g.id == id.toInt()
                } else {
                    null
                },
                arg.filter
            )
            navController.j("explore", NavigationHandler(navController, 1))
            Unit
        }
        3 -> {
            // Encoding the path turns any '/' into %2F, so the path stays one route segment.
            I_2.k(navController, "offlineplayer/" + URLEncoder.encode((arg as OfflineItem).path, "UTF-8"), null, 6)
            Unit
        }
        4 -> {
            I_2.k(navController, "person/" + (arg as Number).toInt(), null, 6)
            Unit
        }
        else -> {
            arg as LiveChannel
            // With no active session, the profile route opens instead of the player.
            if (!UserSession.isActive()) navController.j("profile", NavLambdas.profileOptions)
            else {
                // The channel is stored before navigating because the liveplayer route carries no
                // argument.
                kotlin.text.a_2.b = arg
                I_2.k(navController, "liveplayer", null, 6)
            }
            Unit
        }
    }
}
