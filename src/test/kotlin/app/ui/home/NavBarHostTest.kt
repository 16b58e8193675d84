/*
 * Hosts a NavHost of four placeholder routes above NavBarHost.NavDestinations in one Column and
 * drives the bar by its tab labels. It checks that the home tab starts selected and that tapping
 * Buscar navigates to explore and moves the selection. It then checks that tapping Início again
 * leaves home as the only back-stack entry.
 */
package app.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bottom bar (NavBarHost.NavDestinations, its items drawn by ComposeContentLambda kind 0) over a graph of its routes. */
@RunWith(RobolectricTestRunner::class)
class NavBarHostTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun aTabOpensItsRouteAndHomeIsPoppedBackTo() {
        // lateinit because the controller exists only once setContent has composed; the assertions
        // read its current destination and back stack after each tap.
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            Column {
                // weight(1f) gives the graph the column's remaining height, so the bar below it
                // still gets laid out and can be clicked.
                NavHost(nav, startDestination = "home", modifier = Modifier.weight(1f)) {
                    // Each route only shows a text, enough for the graph to hold a destination for
                    // every route the test names.
                    listOf("home", "explore", "profile", "livetv").forEach { route -> composable(route) { Text("page $route") } }
                }
                NavBarHost.NavDestinations(nav)
            }
        }
        rule.onNodeWithText("Início").assertIsSelected()
        // The Buscar tab's route is explore, as the assertion below checks.
        rule.onNodeWithText("Buscar").performClick()
        rule.waitForIdle()
        assertEquals("explore", nav.currentDestination?.route)
        rule.onNodeWithText("Buscar").assertIsSelected()
        rule.onNodeWithText("Início").assertIsNotSelected()

        // home is on the back stack, so its tab pops back to it instead of stacking a second copy
        rule.onNodeWithText("Início").performClick()
        rule.waitForIdle()
        assertEquals("home", nav.currentDestination?.route)
        // With no previous entry, explore is gone from the stack as well and home sits alone at
        // its root.
        assertNull(nav.previousBackStackEntry)
    }
}
