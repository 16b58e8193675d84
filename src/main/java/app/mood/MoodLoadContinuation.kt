/*
 * A suspend block reads the Boolean in favoriteState, asks the FavoritesRepository to add or
 * remove the picked title, and writes the repository's Boolean answer back into that state. The
 * CoroutineScope argument is unused. The id, title, poster, language and media type all come from
 * the MoodPick, and a non-Boolean state value makes the first cast throw.
 */
package app.mood

import androidx.compose.runtime.MutableState
import app.api.FavoritesRepository
import kotlinx.coroutines.CoroutineScope

// Toggles the favorite flag of the picked title.
class MoodLoadContinuation(
    @JvmField val favorites: FavoritesRepository,
    @JvmField val pick: MoodPick,
    @JvmField val favoriteState: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        var favorite = true
        val state = favoriteState as MutableState<Any?>
        var outcome: Any?
        run {
            val isFavorite = state.value as Boolean
            val current = pick
            // When the title is not yet a favorite, the sync answer itself becomes the new flag:
            // true marks the title added and false keeps it unset.
            if (!isFavorite) {
                val id = current.item.id
                val item = current.item
                val displayTitle = item.displayTitle
                val posterPath = item.poster_path
                val originalLanguage = item.original_language
                val response = favorites.syncFavorite(
                    "", null, current.mediaType, displayTitle, posterPath, id, originalLanguage
                )
                outcome = response
                favorite = outcome as Boolean
                state.value = favorite
                return
            }
            val id = current.item.id
            val response = favorites.removeFavorite("", null, id, current.mediaType)
            outcome = response
        }
        // A successful removal clears the flag; a failed one leaves it set.
        if (outcome as Boolean) {
            favorite = false
        }
        state.value = favorite
    }
}
