package app.ui.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A tab of the bottom bar (NavBarHost.navBarItems): the route it opens, its label and icon. The bar
 * shows on home, explore, reels, livetv and profile; the VIP tab opens the account page ("profile"),
 * where the app sends whoever needs VIP.
 */
sealed class NavItem(val route: String, val label: String, val icon: ImageVector)

object HomeNavItem : NavItem("home", "Início", Icons.Filled.Home)

object SearchNavItem : NavItem("explore", "Buscar", Icons.Filled.Search)

object ReelsNavItem : NavItem("reels", "Reels", Icons.Filled.PlayCircle)

object VipNavItem : NavItem("profile", "VIP", Icons.Filled.Star)

object MyListNavItem : NavItem("livetv", "Ao vivo", Icons.Filled.LiveTv)
