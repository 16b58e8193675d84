/*
 * A single function object that either fills a lazy list with server rows or paints a path over
 * content that is already drawn, depending on mode. The list constructor stores the servers in
 * data and the selection callback in contentSlot. The path constructor stores the path and brush
 * in those same two fields. Each branch casts both the invoke argument and these fields without
 * checks, so the argument must match the mode.
 */
package app.ui.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.jvm.internal.Lambda

/**
 * Modos 0 e 1: monta a lista de servidores num LazyColumn.
 * Modo 2: desenha o caminho sobre o conteúdo, opcionalmente espelhado.
 */
class ServerListContent private constructor(
    val mode: Int,
    val action: () -> Any?,
    val flipped: Boolean,
    val data: Any?,
    val contentSlot: Any?
) : Lambda<Unit>(1), (Any?) -> Unit {

    constructor(action: () -> Any?, flipped: Boolean, path: Path, brush: Brush) :
        this(2, action, flipped, path, brush)

    /**
     * Mode comes from the caller; any value other than 0 or 1 falls into the drawing branch, where
     * casting a LazyListScope to ContentDrawScope throws ClassCastException.
     */
    constructor(servers: List<Any?>, flipped: Boolean, action: () -> Any?, onSelect: (Any?) -> Unit, mode: Int) :
        this(mode, action, flipped, servers, onSelect)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val scope = arg as LazyListScope
                // Mode 0 puts ServerListItems.Leading before the rows and Trailing after them, so
                // an empty list still emits those two items.
                scope.item(content = ServerListItems.Leading)
                val servers = data as List<Any?>
                val onSelect = contentSlot as (Any?) -> Unit
                scope.items(servers) { server -> ServerRow(server, flipped, action, onSelect) }
                scope.item(content = ServerListItems.Trailing)
            }
            1 -> {
                val scope = arg as LazyListScope
                val servers = data as List<Any?>
                val onSelect = contentSlot as (Any?) -> Unit
                scope.items(servers) { server -> ServerRow(server, flipped, action, onSelect) }
            }
            else -> {
                val scope = arg as ContentDrawScope
                // Content is drawn first so the path lands on top of it.
                scope.drawContent()
                // action runs on every draw pass and must return a Boolean; false leaves only the
                // content.
                if (action() as Boolean) {
                    val path = data as Path
                    val brush = contentSlot as Brush
                    if (flipped) {
                        // Espelha horizontalmente em torno do centro.
                        val pivot = scope.center
                        val context = scope.drawContext
                        val previousSize = context.size
                        // save and restore bracket the mirror so the negative scale does not carry
                        // over to later drawing on this canvas.
                        context.canvas.save()
                        // Scaling x by -1 around the center maps x to 2·cx − x; with width 100, a
                        // point at x = 10 is drawn at 90.
                        context.transform.scale(-1f, 1f, pivot)
                        scope.drawPath(path, brush)
                        context.canvas.restore()
                        context.size = previousSize
                    } else {
                        scope.drawPath(path, brush)
                    }
                }
            }
        }
    }
}
