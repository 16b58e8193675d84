package app.api

import app.network.ApiClients
import com.solbetra.app.network.MediaSourcesApi
import com.solbetra.app.network.TmdbApi
import com.solbetra.app.network.TmdbEpisode
import com.solbetra.app.network.TmdbItem
import com.solbetra.app.network.VipSource
import app.ui.detail.EpisodesCollector

/**
 * The catalogue (through the backend's TMDB proxy) and the sources of a title. Lists come back
 * empty when the answer has none; HTTP errors are thrown to the caller.
 */
class DetailRepository {

    val tmdbService: TmdbApi = ApiClients.tmdbApi
    val mediaSourcesApi: MediaSourcesApi = ApiClients.mediaSourcesApi

    private suspend fun list(path: String, page: Int, mediaType: String?): List<TmdbItem> =
        tmdbService.request(path = path, page = page).results.orEmpty().typed(mediaType)

    suspend fun getMovies(page: Int): List<TmdbItem> = list("/discover/movie", page, "movie")

    suspend fun getSeries(page: Int): List<TmdbItem> = list("/discover/tv", page, "tv")

    suspend fun getTrending(page: Int): List<TmdbItem> = list("/trending/all/week", page, null)

    suspend fun getPopularMovies(page: Int): List<TmdbItem> = list("/movie/popular", page, "movie")

    suspend fun getPopularSeries(page: Int): List<TmdbItem> = list("/tv/popular", page, "tv")

    /** Movies or series ("movie"/"tv") of a genre, released between two years; null means any. */
    suspend fun fetchItems(type: String, genreId: Int?, yearFrom: Int?, yearTo: Int?, page: Int): List<TmdbItem> =
        discover(type, genreId?.toString(), yearFrom, yearTo, page)

    /** Titles of a genre (and of extraGenreId too, when given); ALL merges both kinds by popularity. */
    suspend fun getByGenre(category: MediaCategory, genreId: Int, extraGenreId: Int?, page: Int): List<TmdbItem> {
        val genres = listOfNotNull(genreId, extraGenreId).joinToString(",")
        return when (category) {
            MediaCategory.MOVIES -> discover("movie", genres, null, null, page)
            MediaCategory.SERIES -> discover("tv", genres, null, null, page)
            MediaCategory.ALL -> (discover("movie", genres, null, null, page) + discover("tv", genres, null, null, page))
                .sortedWith(ItemOrderComparator(0))
        }
    }

    /** A page of a genre's titles that have a poster. */
    suspend fun fetchPosters(genreId: Int, category: MediaCategory, page: Int): List<TmdbItem> =
        getByGenre(category, genreId, null, page).filter { it.poster_path != null }

    private suspend fun discover(type: String, withGenres: String?, yearFrom: Int?, yearTo: Int?, page: Int): List<TmdbItem> {
        val date = if (type == "tv") "first_air_date" else "primary_release_date"
        val params = buildMap {
            put("page", page.toString())
            put("sort_by", "popularity.desc")
            withGenres?.let { put("with_genres", it) }
            yearFrom?.let { put("$date.gte", "$it-01-01") }
            yearTo?.let { put("$date.lte", "$it-12-31") }
        }
        return tmdbService.discover("/discover/$type", params).results.orEmpty().typed(type)
    }

    /** Lists of one kind leave media_type out; it is filled in where the kind is known. */
    private fun List<TmdbItem>.typed(mediaType: String?): List<TmdbItem> =
        if (mediaType == null) this else map { if (it.media_type == null) it.copy(media_type = mediaType) else it }

    suspend fun getEpisodes(tmdbId: Int, season: Int): List<TmdbEpisode> =
        tmdbService.requestSeasonDetail("/tv/$tmdbId/season/$season").episodes.orEmpty()

    suspend fun loadRecommendations(tmdbId: Int, mediaType: String): List<TmdbItem> =
        list("/$mediaType/$tmdbId/recommendations", 1, mediaType)

    suspend fun loadCollection(collectionId: Int): List<TmdbItem> =
        tmdbService.request(path = "/collection/$collectionId").parts.orEmpty().typed("movie")

    suspend fun getSourcesForMovie(tmdbId: Int): List<VipSource> =
        toSources(mediaSourcesApi.getMovieSources(tmdbId, "movie", null)?.sources.orEmpty())

    suspend fun getSourcesForEpisode(tmdbId: Int, season: Int, episode: Int): List<VipSource> =
        toSources(mediaSourcesApi.getEpisodeSources(tmdbId, "tv", season, episode, null)?.sources.orEmpty())

    /** One source per address, the preferred label first, otherwise in the backend's order. */
    fun toSources(sources: List<VipSource>): List<VipSource> =
        sources.distinctBy { it.source_url.trim() }.sortedWith(ItemOrderComparator(1))

    /** An episode's sources: a quick first answer (fast=1) goes to [partial], then the full list is returned. */
    suspend fun loadEpisodes(tmdbId: Int, season: Int, episode: Int, partial: EpisodesCollector): List<VipSource> {
        runCatching { mediaSourcesApi.getEpisodeSources(tmdbId, "tv", season, episode, 1) }.getOrNull()
            ?.takeIf { it.partial }?.let { SourceListLambda(partial, this)(it) }
        return getSourcesForEpisode(tmdbId, season, episode)
    }

    /** Takes a title out of the user's favourites (the detail screen's heart). */
    suspend fun verifyAccess(accessToken: String, userId: String, tmdbId: Int, mediaType: String): Boolean =
        FavoritesRepository().removeFavorite(accessToken, userId, tmdbId, mediaType)

    /** Adds a title to the user's favourites (the detail screen's heart). */
    suspend fun verifyAccessDetailed(
        accessToken: String,
        userId: String,
        mediaType: String,
        title: String?,
        posterPath: String?,
        tmdbId: Int,
        originalLanguage: String?
    ): Boolean = FavoritesRepository().syncFavorite(accessToken, userId, mediaType, title, posterPath, tmdbId, originalLanguage)

    /** The episodes of one season of a series, for the player's episodes panel. */
    suspend fun fetchEpisodes(tmdbId: Int, season: Int): List<TmdbEpisode> = getEpisodes(tmdbId, season)
}
