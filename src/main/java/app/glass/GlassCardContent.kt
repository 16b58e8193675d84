/*
 * A three-argument composable lambda that, unless skipped, emits a column with two text lines and
 * a row holding one color choice per AppTheme.all entry. Each choice is a circle filled with a
 * GradientBrush from the theme's color1 to color2, with a heavier border and a selection icon when
 * the theme is the very instance held by selectedState, plus a remembered DispatchLambda(21,
 * theme). Every layout node follows the same composer sequence: open groups, read the key hash and
 * local map, create or reuse the node, set its policy, local map and key hash, then run its
 * content. The end calls unwind this in reverse order.
 */
package app.glass

import app.lambda.DispatchLambda
import androidx.appcompat.view.menu.e_2
import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.foundation.layout.x_2
import borders.Borders
import geometry.Offsets
import graphics.Color
import graphics.GradientBrush
import icons.IconSet
import kotlin.jvm.internal.Lambda
import kotlintext.l_2
import layout.Layouts
import node.NodeOps
import runtime.Applier
import runtime.Composables
import runtime.Composer
import runtime.ComposerConstants
import runtime.PlaybackSession
import runtime.SkippableUpdater
import runtime.State
import shapes.Shapes
import app.theme.AppTheme
import ui.Alignments
import ui.ModifierCompanion
import units.TextUnits
import widgets.Icons
import widgets.Texts
import graphics.primary
import graphics.withAlpha
import runtime.applier
import runtime.currentKeyHash
import runtime.currentLocalMap
import runtime.getValue
import runtime.isInserting
import runtime.isSkipping

class GlassCardContent(
    session: PlaybackSession

) : Lambda<Unit>(3), Function3<s_2, Composer, Int, Unit> {

    /**
     * Holds the currently selected theme. It is compared with each AppTheme entry by reference, so
     * only the identical instance counts as selected.
     */
    @JvmField
    val selectedState: State = session

    /**
     * The skip test masks the flags with 0x51 and needs exactly 0x10. For example, 0x10 and 0x12
     * can skip when composer.isSkipping() is true, while 0x11 and 0x50 always recompose.
     */
    override fun invoke(columnScope: s_2, composer: Composer, int: Int) {

        // Skip when nothing changed and the composer allows skipping
        if ((int and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val modifier = ModifierCompanion.INSTANCE
            val padded = k_2.r(modifier, 16)
            // The column's -483455358 and -1323940314 groups stay open until the final end calls,
            // after the row has closed.
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = x_2.a(j_2.c, Alignments.start, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.currentKeyHash()
            val localMap = composer.currentLocalMap()
            val create = NodeOps.create
            val content = Layouts.materializerOf(padded)
            // Calls Composables.invalidApplier() whenever the composer's applier is not an
            // Applier, before any node is created or reused.
            if (composer.applier() !is Applier) {
                Composables.invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a node is created from NodeOps.create; on recomposition the
            // node already at this position is reused.
            if (composer.isInserting()) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            val setPolicy = NodeOps.setMeasurePolicy
            Composables.set(composer, setPolicy, columnPolicy)
            val setLocalMap = NodeOps.setLocalMap
            Composables.set(composer, setLocalMap, localMap)
            val setKeyHash = NodeOps.setKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // value, so an unchanged hash causes no write during recomposition.
            if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                e_2.s(keyHash, composer, keyHash, setKeyHash)
            }
            androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, content, SkippableUpdater(composer), composer, 2058660585)

            val titleSize = TextUnits.sp(15)
            val primary = Color.primary
            // Both texts pass the same trailing ints 3462, 0 and 131058. They differ only in
            // string, size and color: full primary at 15 sp first, then primary at 0.6 alpha at 12
            // sp.
            Texts.text(
                "Cor do app", null, primary, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 3462, 0, 131058
            )

            val subtitleSize = TextUnits.sp(12)
            Texts.text(
                "Muda botões, destaques e a barra do player", null, Color.withAlpha(primary, 0.6F), subtitleSize, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058
            )

            // The row is set up like the column but reuses the create, setPolicy, setLocalMap and
            // setKeyHash values read for the column. Its policy comes from j0_2.a with j_2.g(14)
            // and Alignments.top.
            val rowModifier = l_2.g(k_2.v(modifier, 0.0F, 12, 0.0F, 0.0F, 13), l_2.i(composer))
            val spacing = j_2.g(14)
            composer.startReplaceableGroup(693286680)
            val rowPolicy = j0_2.a(spacing, Alignments.top, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowKeyHash = composer.currentKeyHash()
            val rowLocalMap = composer.currentLocalMap()
            val rowContent = Layouts.materializerOf(rowModifier)
            if (composer.applier() !is Applier) {
                Composables.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.set(composer, setPolicy, rowPolicy)
            Composables.set(composer, setLocalMap, rowLocalMap)
            if (composer.isInserting() || composer.rememberedValue() != rowKeyHash) {
                e_2.s(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, rowContent, SkippableUpdater(composer), composer, 2058660585)
            // This one group wraps the whole theme loop and is closed first after the loop.
            composer.startReplaceableGroup(1610429375)

            // Themes are emitted in list order; an empty AppTheme.all leaves the row with no
            // children.
            for (theme in AppTheme.all) {
                val centerHorizontally = Alignments.centerHorizontally
                composer.startReplaceableGroup(-483455358)
                val itemPolicy = x_2.a(j_2.c, centerHorizontally, composer)
                composer.startReplaceableGroup(-1323940314)
                val itemKeyHash = composer.currentKeyHash()
                val itemLocalMap = composer.currentLocalMap()
                val itemCreate = NodeOps.create
                val itemContent = Layouts.materializerOf(modifier)
                if (composer.applier() !is Applier) {
                    Composables.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(itemCreate)
                } else {
                    composer.useNode()
                }
                val itemSetPolicy = NodeOps.setMeasurePolicy
                Composables.set(composer, itemSetPolicy, itemPolicy)
                val itemSetLocalMap = NodeOps.setLocalMap
                Composables.set(composer, itemSetLocalMap, itemLocalMap)
                val itemSetKeyHash = NodeOps.setKeyHash
                if (composer.isInserting() || composer.rememberedValue() != itemKeyHash) {
                    e_2.s(itemKeyHash, composer, itemKeyHash, itemSetKeyHash)
                }
                androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, itemContent, SkippableUpdater(composer), composer, 2058660585)

                val swatchSize = n0_2.l(modifier, 44)
                // The gradient runs from color1 to color2, between Offsets.ZERO and
                // Offsets.INFINITE.
                val colors = listOf(Color(theme.color1), Color(theme.color2))
                val gradient = GradientBrush(colors, null, Offsets.ZERO, Offsets.INFINITE, 0)
                val circle = Shapes.circle
                val background = androidx.compose.foundation.a_2.a(swatchSize, gradient, circle, 4)
                val state = selectedState
                // The selected theme gets border width 3 in full primary; every other theme gets
                // width 1 in primary at 0.2 alpha. For example, with three themes and the second
                // one selected, only the second gets the thick border and, further down, the icon.
                val bordered = Borders.border(
                    background,
                    if (theme === state.getValue()) 3 else 1,
                    if (theme === state.getValue()) Color.primary else Color.withAlpha(Color.primary, 0.2F),
                    circle
                )
                // The click handler is cached in the composition. A new DispatchLambda(21, theme)
                // is built only when composer.changed(theme) is true or nothing has been
                // remembered yet (EMPTY); otherwise the stored handler is reused.
                composer.startReplaceableGroup(-116010094)
                val themeChanged = composer.changed(theme)
                var onClick = composer.rememberedValue()
                if (themeChanged || onClick === ComposerConstants.EMPTY) {
                    onClick = DispatchLambda(21, theme)
                    composer.updateRememberedValue(onClick)
                }
                val onClickAction = onClick as () -> Unit
                composer.endReplaceableGroup()
                val clickable = androidx.compose.foundation.a_2.f(bordered, false, onClickAction, 7)

                val center = Alignments.center
                // The box around the circle passes Alignments.center to p_2.c and reuses the
                // item's create and setter values.
                composer.startReplaceableGroup(733328855)
                val boxPolicy = androidx.compose.foundation.layout.p_2.c(center, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKeyHash = composer.currentKeyHash()
                val boxLocalMap = composer.currentLocalMap()
                val boxContent = Layouts.materializerOf(clickable)
                if (composer.applier() !is Applier) {
                    Composables.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(itemCreate)
                } else {
                    composer.useNode()
                }
                Composables.set(composer, itemSetPolicy, boxPolicy)
                Composables.set(composer, itemSetLocalMap, boxLocalMap)
                if (composer.isInserting() || composer.rememberedValue() != boxKeyHash) {
                    e_2.s(boxKeyHash, composer, boxKeyHash, itemSetKeyHash)
                }
                androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, boxContent, SkippableUpdater(composer), composer, 2058660585)

                // Wrapping the conditional icon in its own group keeps the group structure the
                // same whether or not the icon is emitted.
                composer.startReplaceableGroup(1621626367)
                if (theme === state.getValue()) {
                    Icons.icon(IconSet.selectionMark(), null, n0_2.l(modifier, 22), theme.iconColor, composer, 432, 0)
                }
                // Unwinds the box from the inside out: the icon group, the group still open after
                // a_2.v, the box node, and then the -1323940314 and 733328855 groups.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                // Label under the circle: theme.label at 11 sp in primary at 0.75 alpha.
                val labelSize = TextUnits.sp(11)
                val labelColor = Color.withAlpha(Color.primary, 0.75F)
                val labelModifier = k_2.v(modifier, 0.0F, 4, 0.0F, 0.0F, 13)
                Texts.text(
                    theme.label, labelModifier, labelColor, labelSize, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 3504, 0, 131056
                )
                // Inside the loop, the item column gets no explicit end calls; this
                // a_2.w(composer) call is the only step before the next theme starts.
                androidx.privacysandbox.ads.adservices.java.internal.a_2.w(composer)
            }

            // Closes the loop group, then the row (the group after a_2.v, its node and its two
            // set-up groups), then the column in the same way. This order must stay the exact
            // reverse of the opening order, or the composer's group stack becomes unbalanced.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
