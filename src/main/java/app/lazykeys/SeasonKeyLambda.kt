package app.lazykeys

import com.solbetra.app.network.TmdbEpisode

/**
 * The lazy-list key of an episode of [season] in the detail list (the list builds it with [kind]
 * 2): season and episode number, so an episode keeps its key when the order of the list is flipped.
 */
class SeasonKeyLambda(private val season: Int, private val kind: Int) : (Any?) -> Any {
    override fun invoke(episode: Any?): Any = "episode_${kind}_${season}_${(episode as TmdbEpisode).episode_number}"
}
