/*
 * Composable lambda that renders a titled list as MediaRow when index is 0, and as
 * SearchResultSection for any other index. It passes the stored changedFlags with the lowest bit
 * set, through updateChangedFlags.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.navigation.DetailRouteNavigator
import app.ui.screens.SearchResultSection
import kotlin.jvm.internal.Lambda

class ListScreenContent(val title: String, val items: List<*>, val onItemSelect: (Any?, Any?) -> Any?, val changedFlags: Int, val index: Int) :
    Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // onItemSelect must be a DetailRouteNavigator, or this cast throws ClassCastException.
        val navigator = onItemSelect as DetailRouteNavigator
        if (index == 0) {
            MediaRow(title, items, navigator, composer, updateChangedFlags(changedFlags or 1))
        } else
            SearchResultSection(title, items, navigator, composer, updateChangedFlags(changedFlags or 1))
    }
}
