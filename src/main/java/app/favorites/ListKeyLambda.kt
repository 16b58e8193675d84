/*
 * Provides the non-composable callbacks that lazy lists and custom layouts call, picked by kind.
 * They cover item keys built from model ids, content-type functions that return null, placement
 * blocks that put measured Placeables at the origin or at given offsets, and a fan-out that
 * forwards one value to a list of listeners. The index-based kinds read the item at the index
 * passed in, so the list given here must be the one the lazy list is sized from. Every kind except
 * 8 needs a non-null items list.
 */
package app.favorites

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import app.offline.DownloadEntry
import app.profile.Profile
import com.solbetra.app.network.FavoriteEntry
import com.solbetra.app.network.ReelStory
import com.solbetra.app.network.TitleComment
import com.solbetra.app.network.TmdbItem
import com.solbetra.app.network.TmdbSeason
import kotlin.jvm.internal.Lambda

/**
 * Single-argument callbacks selected by [kind]: item keys and content types for lazy lists,
 * placement blocks for layouts and a fan-out to several listeners.
 */
class ListKeyLambda(@JvmField val kind: Int, @JvmField val items: List<*>?) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * A ClassCastException follows if the input or the stored items do not have the types the kind
     * expects.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // Favorites key on id and media type joined by an underscore; id 550 with type
                // movie gives 550_movie.
                val entry = items!![(input as Number).toInt()] as FavoriteEntry
                "${entry.tmdb_id}_${entry.media_type}"
            }
            1 -> {
                // The content-type kinds still read the item, so an index outside the list throws,
                // and then they return null as the type.
                items!![(input as Number).toInt()]
                null
            }
            2 -> {
                // Places every child at the origin with placeRelativeWithLayer, which mirrors in
                // right-to-left layouts and draws each child in its own layer.
                val scope = input as Placeable.PlacementScope
                for (item in items!!) {
                    with(scope) { (item as Placeable).placeRelativeWithLayer(0, 0) }
                }
                Unit
            }
            3 -> (items!![(input as Number).toInt()] as ReelStory).id
            4 -> {
                items!![(input as Number).toInt()]
                null
            }
            5 -> {
                val item = items!![(input as Number).toInt()] as TmdbItem
                "${item.id}_${item.resolvedMediaType}"
            }
            6 -> {
                items!![(input as Number).toInt()]
                null
            }
            7 -> {
                // placeRelative puts each child at the origin, mirrored for right-to-left layouts;
                // kinds 10 and 11 do the same.
                val scope = input as Placeable.PlacementScope
                for (item in items!!) {
                    with(scope) { (item as Placeable).placeRelative(0, 0) }
                }
                Unit
            }
            8 -> {
                val scope = input as Placeable.PlacementScope
                // Here items holds pairs of a Placeable and its IntOffset, and a null list places
                // nothing; this is the one kind that accepts null.
                val placements = items
                if (placements != null) {
                    for (placement in placements) {
                        val pair = placement as Pair<*, *>
                        with(scope) { (pair.first as Placeable).place(pair.second as IntOffset) }
                    }
                }
                Unit
            }
            9 -> {
                // place ignores layout direction, so the children stay at the left-hand origin
                // even in right-to-left layouts.
                val scope = input as Placeable.PlacementScope
                for (item in items!!) {
                    with(scope) { (item as Placeable).place(0, 0) }
                }
                Unit
            }
            10 -> {
                val scope = input as Placeable.PlacementScope
                for (item in items!!) {
                    with(scope) { (item as Placeable).placeRelative(0, 0) }
                }
                Unit
            }
            11 -> {
                val scope = input as Placeable.PlacementScope
                for (item in items!!) {
                    with(scope) { (item as Placeable).placeRelative(0, 0) }
                }
                Unit
            }
            12 -> {
                // Calls each listener in list order with the same input, and a listener that
                // throws stops the ones after it.
                for (item in items!!) {
                    (item as (Any?) -> Any?).invoke(input)
                }
                Unit
            }
            13 -> {
                items!![(input as Number).toInt()]
                null
            }
            // Profile keys get a p_ prefix, so id 3 gives p_3.
            14 -> "p_" + (items!![(input as Number).toInt()] as Profile).id
            15 -> {
                items!![(input as Number).toInt()]
                null
            }
            16 -> (items!![(input as Number).toInt()] as TitleComment).id
            17 -> {
                items!![(input as Number).toInt()]
                null
            }
            18 -> {
                items!![(input as Number).toInt()]
                null
            }
            19 -> {
                items!![(input as Number).toInt()]
                null
            }
            20 -> {
                items!![(input as Number).toInt()]
                null
            }
            21 -> {
                items!![(input as Number).toInt()]
                null
            }
            22 -> {
                items!![(input as Number).toInt()]
                null
            }
            // Seasons are keyed by their season number.
            23 -> (items!![(input as Number).toInt()] as TmdbSeason).season_number
            24 -> {
                items!![(input as Number).toInt()]
                null
            }
            25 -> (items!![(input as Number).toInt()] as DownloadEntry).id
            26 -> {
                items!![(input as Number).toInt()]
                null
            }
            // Builds the same id-and-media-type key as kind 5.
            27 -> {
                val item = items!![(input as Number).toInt()] as TmdbItem
                "${item.id}_${item.resolvedMediaType}"
            }
            28 -> {
                items!![(input as Number).toInt()]
                null
            }
            else -> (items!![(input as Number).toInt()] as TmdbItem).id
        }
    }
}
