package app.ui.detail

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

/** "Ocultar" on a comment: its id joins the hidden ids that the list leaves out, kept in [SharedPreferences]. */
object CommentLikes {
    @Suppress("UNCHECKED_CAST")
    fun toggleLike(hiddenIds: MutableState<Any?>, prefs: SharedPreferences, id: Long) {
        val ids = (hiddenIds.value as Set<String>) + id.toString()
        hiddenIds.value = ids
        prefs.edit().putStringSet("hidden_comments", ids).apply()
    }
}
