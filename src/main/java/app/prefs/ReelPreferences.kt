package app.prefs

import android.content.SharedPreferences
import app.network.ApiClients

/**
 * Likes and dislikes of reel stories, kept per user: like_{uid}_{storyId} and
 * dislike_{uid}_{storyId}; with no signed-in user the uid is "anon".
 */
object ReelPreferences {
    private fun key(kind: String, storyId: String): String {
        val uid = ApiClients.sessionStore?.getUserId()?.takeIf { it.isNotBlank() } ?: "anon"
        return "${kind}_${uid}_$storyId"
    }

    fun isLiked(prefs: SharedPreferences, storyId: String): Boolean = prefs.getBoolean(key("like", storyId), false)

    fun isDisliked(prefs: SharedPreferences, storyId: String): Boolean = prefs.getBoolean(key("dislike", storyId), false)

    fun toggleLiked(prefs: SharedPreferences, storyId: String) {
        prefs.edit().putBoolean(key("like", storyId), !isLiked(prefs, storyId)).apply()
    }

    fun toggleDisliked(prefs: SharedPreferences, storyId: String) {
        prefs.edit().putBoolean(key("dislike", storyId), !isDisliked(prefs, storyId)).apply()
    }
}
