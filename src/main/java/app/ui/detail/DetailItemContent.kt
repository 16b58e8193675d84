/*
 * Supplies the composable body of a lazy list item and picks one of two layouts by kind. A kind 0
 * instance draws a padded box around the episode list for the selected season. A kind 1 instance
 * draws a content list between two spacers. The fields mean different things depending on which
 * constructor ran, so each branch of invoke casts them to the types its own constructor stored.
 */
package app.ui.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.ui.content.ContentList
import app.ui.content.LoadedContent
import kotlin.jvm.internal.Lambda

// Two item bodies share this class; kind selects which one runs.
class DetailItemContent : Lambda<Unit>, Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Set once by a constructor: 0 for the episode list and 1 for the content list; any value
     * other than 0 takes the content branch.
     */
    val kind: Int
    /**
     * For kind 0, items and extra hold a list and a DetailUiState; for kind 1, they hold a
     * LoadedContent and an item-click function, so a cast that does not match kind fails at
     * runtime.
     */
    val items: Any?
    val extra: Any?
    val callback: Function1<Any?, Unit>

    constructor(items: List<*>, state: DetailUiState, callback: Function1<Any?, Unit>) : super(3) {
        kind = 0
        this.items = items
        extra = state
        this.callback = callback
    }

    override fun invoke(it: LazyItemScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When the changed-flag test passes and the composer is skipping, the body is
                // skipped and the earlier output is kept.
                if ((changed and 0x51) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padded = Modifier.padding(vertical = 4.dp)
                    // These start calls must close in reverse order near the bottom (group, group,
                    // node, group, then their ends); dropping or moving one leaves the composer's
                    // groups unbalanced.
                    composer.startReplaceableGroup(733328855)
                    val box = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = composer.currentCompositeKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val materializer = modifierMaterializerOf(padded)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // A node is created on first composition and reused on later ones.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(box, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written to the node only on insertion or when it differs
                    // from the remembered copy, so unchanged recompositions skip the write.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    materializer(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // Only the selected season is read from the state; the list and callback come
                    // straight from the constructor.
                    val selectedSeason = (extra as DetailUiState).selectedSeason
                    val callback = callback
                    renderEpisodeList(items as List<*>, selectedSeason, callback, composer, 0x8)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
            else -> {
                if ((changed and 0x51) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // The 10 dp spacer above and the 8 dp spacer below frame the content list.
                    Spacer(modifier.height(10.dp), composer)
                    val rows = (items as LoadedContent).items
                    @Suppress("UNCHECKED_CAST")
                    val onItemClick = extra as Function1<Any?, Unit>
                    ContentList(rows, callback, onItemClick, composer, 0x8)
                    Spacer(modifier.height(8.dp), composer)
                }
            }
        }
    }

    /**
     * Here callback gets the content-selected handler and extra gets the item-click handler, and
     * the else branch passes them to ContentList in that order.
     */
    constructor(content: LoadedContent, onContentSelected: Function1<Any?, Unit>, onItemClick: Function1<Any?, Unit>) : super(3) {
        kind = 1
        items = content
        callback = onContentSelected
        extra = onItemClick
    }
}
