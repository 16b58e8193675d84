/*
 * Reads the current title, season, episode, name and URL-map states, then asks OfflineDownloader
 * to start a download of a MediaRef. It shows the returned message in a short toast, or a default
 * confirmation when that message is null.
 */
package app.player2

import android.content.Context
import android.widget.Toast
import app.offline.MediaRef
import app.offline.OfflineDownloader

suspend fun DownloadCoroutine(context: Context, contentId: Int, isTv: Boolean, contentKey: String, titleState: Z.C0_2<*>, seasonState: Z.C0_2<*>, episodeState: Z.C0_2<*>, nameState: Z.C0_2<*>, urlMapState: Z.C0_2<*>) {
    val title = titleState.value as String
    val type = if (isTv) "tv" else "movie"
    // Movies always send season and episode 0. Only TV content reads them from the states.
    val season = if (isTv) PlayerUtils.readSeason(seasonState) else 0
    val episode = if (isTv) PlayerUtils.readEpisode(episodeState) else 0
    // The URL below is looked up in the map by the title string, so a title missing from the map
    // sends a null URL.
    val name = nameState.value as String?
    val url = (urlMapState.value as Map<*, *>)[titleState.value as String?] as String?
    val message = OfflineDownloader.startDownload(context,
        title,
        MediaRef(contentId,
            type,
            season,
            episode,
            name,
            contentKey,
            url)) as String?
    Toast.makeText(context, message ?: "Download começou. Acompanhe em Perfil → Downloads", 0x1).show()
}
