/*
 * Saves a resume-playback entry from a coroutine, using the view only to get a context.
 */
package app.player2

import android.view.View
import app.api.StreamCache
import kotlinx.coroutines.CoroutineScope

class ResumePlaybackSaver(
    private val view: View,
    private val key: String,
    private val mediaId: Int,
    private val title: String,
    private val season: Int,
    private val episode: Int,
    private val completed: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = view.context
        // Open the resume cache preferences on first use
        if (StreamCache.prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE. prefs is assigned here before putEntry is reached.
            StreamCache.prefs = context.applicationContext.getSharedPreferences("resume_playback_cache", 0)
        }
        // Blank or whitespace-only keys write nothing, although the preferences are still opened.
        if (!key.isBlank()) {
            StreamCache.putEntry(mediaId, title, season, episode, key, completed, null)
        }
    }
}
