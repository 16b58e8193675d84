package app.mood

import app.profile.LocalDataStore
import com.solbetra.app.network.TmdbApi
import com.solbetra.app.network.TmdbResponse
import app.network.ApiClients

/** Genres that contradict a mood ("," separated), and the TV keyword search some moods use instead of genres. */
data class MoodGenreRules(
    val movieWithout: String,
    val tvWithout: String,
    val tvKeywords: String?,
    val tvMaxPage: Int,
)

internal fun genreFilters(mood: WeatherReport): MoodGenreRules = when (mood) {
    WeatherReport.RIR -> MoodGenreRules("27,53,18", "80,18", null, 5)
    WeatherReport.EMOCIONAR -> MoodGenreRules("27,35", "35", null, 5)
    WeatherReport.ADRENALINA -> MoodGenreRules("10749", "", null, 5)
    WeatherReport.SUSPENSE -> MoodGenreRules("35", "35", null, 5)
    // TMDB has no romance genre for series: they are searched by the "romance" keyword.
    WeatherReport.ROMANCE -> MoodGenreRules("27,53", "", "9840", 3)
    else -> MoodGenreRules("", "", null, 5)
}

/** "35,18" or "28|12" as genre ids; anything not a number is skipped. */
internal fun parseGenreIds(genres: String): Set<Int> =
    genres.split(',', '|').mapNotNull { it.trim().toIntOrNull() }.toSet()

internal suspend fun fetchMovieDetails(tmdbApi: TmdbApi, path: String): TmdbResponse = tmdbApi.request(path)

/**
 * Titles the active profile already keeps in My List or has started, as "mediaType:tmdbId"; the
 * draw offers them last.
 */
internal fun loadBlockedKeys(): Set<String> {
    val profile = LocalDataStore.activeKey ?: return emptySet()
    return (LocalDataStore.favorites(profile).map { "${it.media_type}:${it.tmdb_id}" } +
        LocalDataStore.progress(profile).map { "${it.media_type}:${it.tmdb_id}" }).toSet()
}

/** Whether the backend has something to play for the pick (the first episode, for a series). */
internal suspend fun checkAvailability(pick: MoodPick): Boolean = runCatching {
    val id = pick.item.id
    val response = if (pick.mediaType == "tv") ApiClients.mediaSourcesApi.getEpisodeSources(id, "tv", 1, 1, 1)
    else ApiClients.mediaSourcesApi.getMovieSources(id, "movie", 1)
    response?.sources.orEmpty().isNotEmpty()
}.getOrDefault(false)
