/*
 * Groups the eight home feed lists, each typed as List<Any>, into one load result.
 */
package app.home.feed

internal data class HomeLoad(
    val trending: List<Any>,
    val popularMovies: List<Any>,
    val nowPlaying: List<Any>,
    val popularSeries: List<Any>,
    val continueWatching: List<Any>,
    val classics: List<Any>,
    val trash: List<Any>,
    val freeArea: List<Any>,
)
