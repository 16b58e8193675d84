/*
 * Fetches the sources for one media id, season and episode through the repository's sources API,
 * with type fixed to 1.
 */
package app.api

class SourcesFetcher(
    private val repository: DetailRepository,
    private val mediaId: Int,
    private val season: Int,
    private val episode: Int
) {
    suspend operator fun invoke() = repository.mediaSourcesApi.fetchSources(
        mediaId = mediaId,
        season = season,
        episode = episode,
        type = 1
    )
}
