/*
 * Sets StreamCache.prefs to the "resume_playback_cache" preferences through the application
 * context; later calls leave an existing value untouched.
 */
package app.navigation

import android.content.Context
import app.api.StreamCache

class ResumeCacheInit(
    private val context: Context,
) {
    suspend fun run() {
        if (StreamCache.prefs == null) {
            StreamCache.prefs = context.applicationContext.getSharedPreferences(
                "resume_playback_cache",
                Context.MODE_PRIVATE,
            )
        }
    }
}
