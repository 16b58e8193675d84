package com.solbetra.app.network

/**
 * The body of any api/tmdb call: a movie or series with its appended videos, credits and images,
 * a person with combined_credits, a collection with its parts, or a page of results. No Moshi
 * adapter is generated; it is read by reflection, and every field defaults to null, so a key
 * that a given route doesn't send is simply null.
 */
data class TmdbResponse(
    val id: Int? = null,
    val title: String? = null,
    val name: String? = null,
    val overview: String? = null,
    val tagline: String? = null,
    val poster_path: String? = null,
    val backdrop_path: String? = null,
    val original_language: String? = null,
    val vote_average: Double? = null,
    val release_date: String? = null,
    val first_air_date: String? = null,
    val runtime: Int? = null,
    val episode_run_time: List<Int>? = null,
    val number_of_seasons: Int? = null,
    val genres: List<TmdbGenre>? = null,
    val seasons: List<TmdbSeason>? = null,
    val belongs_to_collection: TmdbCollectionRef? = null,
    val videos: TmdbVideosResponse? = null,
    val credits: TmdbCredits? = null,
    val images: TmdbImagesResponse? = null,
    val biography: String? = null,
    val birthday: String? = null,
    val place_of_birth: String? = null,
    val known_for_department: String? = null,
    val profile_path: String? = null,
    val combined_credits: TmdbCombinedCredits? = null,
    val parts: List<TmdbItem>? = null,
    val results: List<TmdbItem>? = null,
    val page: Int? = null,
    val total_pages: Int? = null,
) {
    /**
     * The movie runtime, else the first series episode_run_time, as "45min", "2h" or "1h 52min";
     * null when neither is a positive number of minutes.
     */
    val displayRuntime: String?
        get() = (runtime ?: episode_run_time?.firstOrNull())
            ?.takeIf { it > 0 }
            ?.let { formatRuntime(it) }

    /**
     * The YouTube key of the first video of type "Trailer", else of the first YouTube video of any
     * type; null when there is none.
     */
    val trailerKey: String?
        get() {
            val youtube = videos?.results.orEmpty().filter { it.site == "YouTube" }
            return (youtube.firstOrNull { it.type == "Trailer" } ?: youtube.firstOrNull())?.key
        }
}
