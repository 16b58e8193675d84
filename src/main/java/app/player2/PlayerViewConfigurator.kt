/*
 * Packs six unrelated callbacks into one class, chosen by kind, and every one returns Unit. Each
 * callback reads or writes the two shared MutableStates. What first and second hold changes with
 * kind, so the caller must pair each kind with states of the types that branch casts to or writes.
 */
package app.player2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.media3.ui.PlayerView
import app.sources.SourceCatalog
import app.sources.SourceCatalogItem
import app.sources.SourceEvent
import app.vip.VipSelection
import com.solbetra.app.network.VipSource
import java.util.Locale

class PlayerViewConfigurator(
    private val kind: Int,
    private val first: MutableState<Any?>,
    private val second: MutableState<Any?>
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val view = input as PlayerView
                // For kind 0, first must hold a ResizeOption and second a SubtitleStyle. The style
                // is applied only when the view has a subtitle view.
                view.resizeMode = (first.value as ResizeOption).mode
                val subtitleView = view.subtitleView
                if (subtitleView != null) {
                    applySubtitleStyle(subtitleView, second.value as SubtitleStyle)
                }
            }
            1 -> {
                val status = input as PlaybackStatus
                first.value = status
                // The chosen status is stored in first before second is passed to closeMenu.
                closeMenu(second)
            }
            2 -> {
                val value = input as String
                // For example, "ab-12 cd" uppercases to "AB-12 CD" and filters to "AB12CD".
                // isLetterOrDigit also keeps non-ASCII letters and digits.
                val upper = value.uppercase(Locale.ROOT)
                // Keep only letters and digits, at most 12 of them
                first.value = upper.filter { it.isLetterOrDigit() }.take(12)
                second.value = null
            }
            3 -> {
                // The event is only cast and never read, so any SourceEvent resets both flags to
                // false.
                input as SourceEvent
                first.value = false
                second.value = false
            }
            4 -> {
                val scope = input as LazyGridScope
                // When first is true, the grid shows the main sources followed by the extra
                // sources; otherwise it shows the defaults. Each item's class is used as its
                // contentType.
                val list = if (first.value as Boolean) {
                    SourceCatalog.mainSources + SourceCatalog.extraSources
                } else {
                    SourceCatalog.defaultSources
                }
                scope.items(list.size, null, null, contentType = { index -> list[index]::class }) { index ->
                    val item = list[index]
                    SourceCatalogItem(item, onClick = { second.value = item })
                }
            }
            else -> {
                val source = input as VipSource
                first.value = false
                // The new selection starts with both numeric fields at 0.
                second.value = VipSelection(source, 0, 0)
            }
        }
        return Unit
    }
}
