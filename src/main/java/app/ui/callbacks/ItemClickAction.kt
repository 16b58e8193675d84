/*
 * Zero-argument click handler that passes the item's id and resolved media type to callback,
 * whatever index holds.
 */
package app.ui.callbacks

import com.solbetra.app.network.TmdbItem
import kotlin.jvm.internal.Lambda

class ItemClickAction(val callback: (Int?, String?) -> Any?, val item: TmdbItem, val index: Int) : Lambda<Unit>(0), () -> Unit {
    // Every index runs the same callback.
    override fun invoke() {
        this.callback.invoke(item.id, item.resolvedMediaType)
    }
}
