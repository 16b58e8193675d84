/*
 * Wraps a two-argument function and, depending on kind, either emits it as composable content
 * inside a single layout node or uses it as a saver that returns a list. Kinds 0 and 1 follow the
 * same emit sequence: open groups, create or reuse the node, set its measure policy, composition
 * locals and key hash, run the content, then close everything in reverse order. They differ in the
 * modifier, the boolean given to the measure-policy call, the skip mask and the flags passed to
 * the content. Any other kind treats p1 as a SaverScope and checks every non-null list item.
 */
package app.player2

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import kotlin.jvm.internal.Lambda

class SwitchableContentLambda(
    val content: Function2<Any?, Any?, Any?>,
    val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Skips when p2 masked with 0xb is 2 and the composer is skipping; p2 = 2 skips,
                // while p2 = 3 or 10 gives 3 or 10 and emits.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Inlined layout node wrapping the content
                    val modifier = androidx.compose.foundation.layout.k_2.s(Modifier, 12, 6)
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = androidx.compose.foundation.layout.p_2.c(l0.b_2.a, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val factory = G0.i_2.b
                    val materializer = E0.o0_2.i(modifier)
                    if (composer.applier !is Applier<*>) {
                        Z.x_2.B()
                    }
                    // startReusableNode has to come before createNode or useNode: a new node is
                    // built from factory while inserting, otherwise the node already in the slot
                    // table is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Z.x_2.N(composer, G0.i_2.e, measurePolicy)
                    Z.x_2.N(composer, G0.i_2.d, localMap)
                    val setCompositeKeyHash = G0.i_2.f
                    // The key hash is written only on insertion or when the remembered value
                    // differs from the current hash, so recompositions with an unchanged hash skip
                    // the write.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        androidx.appcompat.view.menu.e_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, materializer, Z.t1_2(composer), composer,
                        2058660585)
                    // The wrapped content is called with 6 as its changed flags; branch 1 passes 0
                    // instead.
                    content.invoke(composer, 6)
                    // The closing calls run innermost first: endNode pairs with startReusableNode,
                    // and the last two endReplaceableGroup calls close the two groups opened
                    // before the node. Dropping or reordering any of them leaves the composer's
                    // group stack unbalanced.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                // This branch masks p2 with 0x3 instead of 0xb, so p2 = 10 gives 2 here and can
                // skip, whereas in branch 0 the same value emits.
                if (((p2 as Number).toInt() and 0x3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Inlined layout node tagged "Container" that propagates min constraints
                    val modifier = Modifier.layoutId("Container")
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = androidx.compose.foundation.layout.p_2.c(l0.b_2.a, true, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val factory = G0.i_2.b
                    val materializer = E0.o0_2.i(modifier)
                    if (composer.applier !is Applier<*>) {
                        Z.x_2.B()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Z.x_2.N(composer, G0.i_2.e, measurePolicy)
                    Z.x_2.N(composer, G0.i_2.d, localMap)
                    val setCompositeKeyHash = G0.i_2.f
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        androidx.appcompat.view.menu.e_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, materializer, Z.t1_2(composer), composer,
                        2058660585)
                    // Content receives 0 as its flags here, unlike the 6 passed by kind 0.
                    content.invoke(composer, 0)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                return Unit
            }
            else -> {
                val scope = p1 as SaverScope
                // The wrapped function must return a List; any other result throws
                // ClassCastException.
                val list = content.invoke(scope, p2) as List<*>
                for (index in 0 until list.size) {
                    val item = list[index]
                    // Null items pass without a check; the first non-null item the scope cannot
                    // save aborts with IllegalArgumentException.
                    if (item != null && !scope.canBeSaved(item)) {
                        throw IllegalArgumentException("item can't be saved")
                    }
                }
                // An empty list yields null; otherwise a new ArrayList holding the same items is
                // returned.
                return if (!list.isEmpty()) ArrayList(list) else null
            }
        }
    }
}
