package app.live

import android.content.Context
import com.solbetra.app.ui.livetv.LiveTvViewModel
import org.json.JSONArray

/** How many channels of the list kept in the live prefs ("channels") carry this category as categoryId or tag. */
fun storedChannelCount(context: Context, categoryId: String): Int {
    val stored = context.getSharedPreferences(LiveTvViewModel.PREFS, Context.MODE_PRIVATE).getString("channels", null) ?: return 0
    val channels = runCatching { JSONArray(stored) }.getOrNull() ?: return 0
    return (0 until channels.length()).count { i ->
        val channel = channels.getJSONObject(i)
        val tags = channel.optJSONArray("tags") ?: JSONArray()
        channel.optString("categoryId") == categoryId || (0 until tags.length()).any { tags.optString(it) == categoryId }
    }
}
