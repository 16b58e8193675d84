package app.cache

import android.content.Context
import app.ui.screens.NewlineToSpaceLambda

/** The recent searches, kept in the prefs "sfv_recent_searches" under "items", one a line. */
object LazyFactory {
    fun loadRecentSearches(context: Context?): List<String> =
        context?.getSharedPreferences("sfv_recent_searches", 0)?.getString("items", null)
            ?.split("\n")?.filter { it.isNotBlank() }.orEmpty()

    fun saveRecentSearches(context: Context?, items: List<String>) {
        context?.getSharedPreferences("sfv_recent_searches", 0)?.edit()
            ?.putString("items", items.joinToString(separator = "\n", transform = NewlineToSpaceLambda.newlineToSpace))
            ?.apply()
    }
}
