/*
 * Builds a DetailViewModel from fixed route values each time it is invoked as a factory function.
 */
package app.navigation

import com.solbetra.app.ui.detail.DetailViewModel

class DetailViewModelProvider(
    private val tmdbId: Int,
    private val mediaType: String,
    private val season: Int,
    private val episode: Int,
    private val title: String?,
    private val imageUrl: String?,
    private val imdbId: String?
) : Function0<DetailViewModel> {
    override fun invoke(): DetailViewModel {
        // An imdbId "a@b" becomes "a"; one without "@" passes whole.
        return DetailViewModel(tmdbId, mediaType, season, episode, title, imageUrl, imdbId?.substringBefore("@"))
    }
}
