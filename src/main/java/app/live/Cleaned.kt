/*
 * Bundles a list of categories, a list of channels and a map from string keys to tag sets.
 */
package app.live

import com.solbetra.app.network.LiveCategory
import com.solbetra.app.network.LiveChannel

data class Cleaned(
    val categories: List<LiveCategory>,
    val channels: List<LiveChannel>,
    val tags: Map<String, Set<String>>,
)
