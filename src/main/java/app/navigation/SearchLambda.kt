/*
 * Finds the first delimiter at or after a given position in a char sequence and returns its index
 * paired with the match length. A separate helper builds the composable content for the navigation
 * bar.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.I_2
import app.ui.home.NavBarHost

/**
 * ranges must be a CharArray when lambdaId is 1 and a List<String> otherwise. matchAll serves as
 * the ignore-case flag.
 */
class SearchLambda(
    private val lambdaId: Int,
    private val ranges: Any,
    private val matchAll: Boolean
) : Function2<CharSequence, Int, Pair<Int, Int>?> {

    override fun invoke(input: CharSequence, position: Int): Pair<Int, Int>? {
        // Id 1 searches for any of the delimiter chars, every other id for any of the delimiter strings.
        if (lambdaId == 1) {
            val index = input.indexOfAny(ranges as CharArray, position, ignoreCase = matchAll)
            return if (index < 0) {
                null
            } else {
                // A char match is always one character long; for example, a delimiter found at
                // index 4 gives (4, 1).
                index to 1
            }
        }
        @Suppress("UNCHECKED_CAST")
        val keywords = ranges as List<String>
        // With case-sensitive search and a single keyword, indexOf is enough; for example, "ab" in
        // "xxab" searched from 0 gives (2, 2).
        return if (!matchAll && keywords.size == 1) {
            val keyword = keywords.single()
            val index = input.indexOf(keyword, position, ignoreCase = false)
            if (index >= 0) {
                index to keyword.length
            } else {
                null
            }
        } else {
            // Scans from position onward and, at each index, takes the first list entry that
            // matches there. Returns null when no entry matches.
            input.findAnyOf(keywords, position, ignoreCase = matchAll)?.let { match ->
                match.first to match.second.length
            }
        }
    }
}

// Shows the navigation bar only while it is visible.
fun navBarContent(visible: Boolean, navController: I_2): @Composable () -> Unit = {
    if (visible) {
        NavBarHost.NavDestinations(navController)
    }
}
