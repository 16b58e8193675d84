/*
 * Draws the bottom navigation bar. It reads the current back stack entry as Compose state, so a
 * navigation change recomposes the bar with the new destination. It stacks a 1dp line over a
 * NavigationBar in a full-width column. ComposeContentLambda case 0 then builds one item per
 * navBarItems entry from that destination and the controller.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.theme.AppColors

object NavBarHost {
    /**
     * The tabs in bar order; the third is Reels.
     */
    @JvmField
    val navBarItems: ArrayList<NavItem> = arrayListOf(
        HomeNavItem,
        SearchNavItem,
        ReelsNavItem,
        VipNavItem,
        MyListNavItem
    )

    @Composable
    @JvmStatic
    fun NavDestinations(
        navController: NavHostController
    ) {
        val entryState = navController.currentBackStackEntryAsState()
        val entry = entryState.value
        // Before any entry is on the back stack, entry and destination are null, and case 0 then
        // marks no tab as selected.
        val destination = entry?.destination
        val modifier = Modifier
        val columnModifier = modifier.fillMaxWidth()
        Column(columnModifier) {
            // thin top border above the bar
            Spacer(
                modifier.fillMaxWidth().height(1.dp).background(AppColors.Primary.copy(alpha = 0.18f), RectangleShape)
            )
            val barModifier = modifier.fillMaxWidth()
            val insets = NavigationBarDefaults.windowInsets
            // The positional arguments are container color, content color, zero tonal elevation
            // and the default navigation bar window insets.
            NavigationBar(
                barModifier,
                AppColors.Background,
                AppColors.OnBackground,
                0.dp,
                insets
            ) { ComposeContentLambda(0, destination, navController)(this) }
        }
    }
}
