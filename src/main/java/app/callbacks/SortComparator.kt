package app.callbacks

import app.player2.TrackOption

/** Kind 1 orders video quality options ("1080p", "720p") from the highest down. */
class SortComparator(private val kind: Int) : Comparator<TrackOption> {
    override fun compare(o1: TrackOption, o2: TrackOption): Int =
        compareValues(o2.label.removeSuffix("p").toIntOrNull(), o1.label.removeSuffix("p").toIntOrNull())
}
