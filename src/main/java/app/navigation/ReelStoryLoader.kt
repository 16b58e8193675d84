/*
 * Fetches a reel story with its episodes, stores the result as the pending reel session, then
 * navigates to "reelplayer". load suspends, so it must run in a coroutine.
 */
package app.navigation

import androidx.navigation.NavController
import app.input.ColorPalette
import com.solbetra.app.network.ReelStory
import com.solbetra.app.network.ReelStoryResponse
import com.solbetra.app.network.ReelsApi
import app.network.ApiClients
import reels.player.PendingReelSession

class ReelStoryLoader(
    private val story: ReelStory,
    private val navController: NavController,
) {
    suspend fun load() {
        // Any failure falls back to the story that was tapped, without episodes.
        val response: ReelStoryResponse? = runCatching {
            val api = ApiClients.providerLazy.value as ReelsApi
            api.getStory("story", story.id)
        }.getOrNull() as ReelStoryResponse?

        val episodes = response?.episodes ?: emptyList()
        // A response without a story keeps its episodes but pairs them with the tapped story.
        val resolvedStory = response?.story ?: story
        // The session is stored before navigate is called, so it is already set when the route
        // change starts.
        ColorPalette.pendingReel = PendingReelSession(resolvedStory, episodes)
        navController.navigate("reelplayer")
    }
}
