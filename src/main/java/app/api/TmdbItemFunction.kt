/*
 * Packs three TmdbItem functions into one class chosen by kind: 0 tests for a poster path, 1
 * checks for a movie or tv type, and any other value builds a key, so id 42 of type tv gives
 * "42_tv". The companion holds one shared instance per kind.
 */
package app.api

import app.functions.Function1
import com.solbetra.app.network.TmdbItem
import kotlin.jvm.internal.Lambda

// kind selects which of the three item functions this instance performs.
class TmdbItemFunction(arity: Int, @JvmField val kind: Int) : Lambda<Any>(arity), Function1<TmdbItem, Any> {
    override fun invoke(p1: TmdbItem): Any = when (kind) {
        0 -> p1.poster_path != null
        1 -> p1.resolvedMediaType in listOf("movie", "tv")
        else -> "${p1.id}_${p1.resolvedMediaType}"
    }

    companion object {
        @JvmField
        val HAS_POSTER = TmdbItemFunction(1, 0)

        @JvmField
        val IS_MOVIE_OR_TV = TmdbItemFunction(1, 1)

        @JvmField
        val ITEM_KEY = TmdbItemFunction(1, 2)
    }
}
