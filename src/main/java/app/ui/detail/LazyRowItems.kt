/*
 * Serves as one of two list callbacks, chosen by kind. Kind 0 takes an index and returns the
 * callback's result for the item at that index. Kind 1 fills a LazyListScope with one composable
 * entry per item.
 */
package app.ui.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.items.ItemContent
import app.ui.rows.RowContentType
import kotlin.jvm.internal.Lambda

// Two lambdas share this class; kind selects which one runs.
class LazyRowItems : Lambda<Any?>, Function1<Any?, Any?> {
    val kind: Int
    val callback: Function1<Any?, Any?>
    val items: List<Any?>

    constructor(callback: Function1<Any?, Any?>, items: List<Any?>) : super(1) {
        kind = 0
        this.callback = callback
        this.items = items
    }

    override fun invoke(i: Any?): Any? = when (kind) {
        // The argument must be a Number, and an index outside items throws.
        0 -> callback.invoke(items[(i as Number).toInt()])
        else -> {
            val scope = i as LazyListScope
            val size = items.size
            // Kind 1 is set only by the ArrayList constructor, so this cast holds.
            val list = items as ArrayList<Any?>
            // The keys are null, so entries are identified by their position.
            scope.items(
                size,
                null,
                RowContentType(7, list),
                composableLambdaInstance(-632812321, true, ItemContent(4, list, callback))
            )
            Unit
        }
    }

    constructor(items: ArrayList<Any?>, onItemClick: Function1<Any?, Any?>) : super(1) {
        kind = 1
        this.items = items
        callback = onItemClick
    }
}
