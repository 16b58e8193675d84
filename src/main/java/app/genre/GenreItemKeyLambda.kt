/*
 * Acts as a key, content-type or placement lambda, chosen by kind. Kinds 1 and 8 map an index to
 * the id of the GenreCard or LiveChannel at that index. Kind 3 places the whole list as
 * Placeables. Every other kind only indexes the list and returns null.
 */
package app.genre

import androidx.compose.ui.layout.Placeable
import com.solbetra.app.network.LiveChannel

// Shared lambda for lazy list/grid keys and content types, selected by kind;
// kind 3 instead places every placeable of the list at the origin.
internal class GenreItemKeyLambda(val kind: Int, val items: List<*>) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                // The lookup still throws for an index out of range, and the cast throws for an
                // argument that is not a number, even though the element is discarded.
                items[(argument as Number).toInt()]
                return null
            }
            1 -> {
                // This cast throws if the element at that index is not a GenreCard.
                val card = items[(argument as Number).toInt()] as GenreCard
                return card.genre.id
            }
            2 -> {
                items[(argument as Number).toInt()]
                return null
            }
            3 -> {
                val scope = argument as Placeable.PlacementScope
                with(scope) {
                    // Each Placeable is placed at offset zero, so all of them overlap at the start
                    // corner.
                    for (i in 0 until items.size) {
                        (items[i] as Placeable).placeRelative(0, 0)
                    }
                }
                return Unit
            }
            4 -> {
                items[(argument as Number).toInt()]
                return null
            }
            5 -> {
                items[(argument as Number).toInt()]
                return null
            }
            6 -> {
                items[(argument as Number).toInt()]
                return null
            }
            7 -> {
                items[(argument as Number).toInt()]
                return null
            }
            8 -> {
                val channel = items[(argument as Number).toInt()] as LiveChannel
                return channel.id
            }
            else -> {
                items[(argument as Number).toInt()]
                return null
            }
        }
    }
}
