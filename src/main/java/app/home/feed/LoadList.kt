package app.home.feed

import com.solbetra.app.network.TmdbItem

/** One home section: its items, or an empty list when loading it fails, so one section never stops the others. */
internal suspend fun loadList(block: suspend () -> List<Any>): List<Any> =
    try {
        block()
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        emptyList()
    }

/** The titles of the kids genres (family, kids). */
internal fun List<TmdbItem>.forKids(): List<TmdbItem> =
    filter { item -> item.genre_ids.orEmpty().any { it == 10751 || it == 10762 } }
