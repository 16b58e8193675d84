package app.home.feed

import com.solbetra.app.network.WatchProgressEntry

/**
 * A continue-watching card's tap: kind 0 plays [entry] and kind 1 removes it; either way the entry
 * goes to [callback].
 */
internal class WatchProgressClick(
    private val callback: (Any?) -> Any?,
    private val entry: WatchProgressEntry,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        callback(entry)
    }
}
