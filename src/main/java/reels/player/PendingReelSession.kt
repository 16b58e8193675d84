/*
 * Bundles a story with its episodes and the episode to start from, which is 1 unless given.
 */
package reels.player

import com.solbetra.app.network.ReelStory

data class PendingReelSession(
   val story: ReelStory,
   val episodes: List<*>,
   val startEpisode: Int = 1
)
