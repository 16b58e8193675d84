/*
 * Orders items for sorting: kind 0 compares TmdbItem values, and any other kind compares VipSource
 * values.
 */
package app.api

import com.solbetra.app.network.TmdbItem
import com.solbetra.app.network.VipSource

class ItemOrderComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?) = when (kind) {
        // o2 comes before o1, so the order is descending: popularity 7.5 sorts before 3.0.
        0 -> compareValues((o2 as TmdbItem).popularity ?: 0.0, (o1 as TmdbItem).popularity ?: 0.0)
        else -> compareValues((o2 as VipSource).source_label == "MegaEmbed VIP", (o1 as VipSource).source_label == "MegaEmbed VIP")
    }
}
