package app.player2

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import app.download.ui.DeleteDialogButtons as DownloadComposables
import app.lambdas.MultiActionLambda
import app.offline.DownloadEntry
import app.profile.Profile as OptionItem

/**
 * Shared body of several player lambdas; [selector] picks the one that runs: kind 0 is an action
 * of two arguments (invoke(first, second)), kinds 1, 5 and 6 draw (the composable invoke()).
 */
@Suppress("UNCHECKED_CAST")
class ContentLambda : (Any?, Any?) -> Any? {
    val selector: Int
    val captured1: Any?
    val captured2: Any?
    val captured3: Any?

    constructor(captured2: Any?, captured3: Any?, state: Z.C0_2<*>, selector: Int) {
        this.selector = selector
        this.captured2 = captured2
        this.captured3 = captured3
        this.captured1 = state
    }

    constructor(captured1: Any?, captured2: Any?, captured3: Any?, selector: Int) {
        this.selector = selector
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        when (selector) {
            0 -> {
                // The first argument is stored into captured1 and the second into captured2, and
                // only then does captured3 get registered.
                val active = first as Boolean
                val lastCheck = (second as Number).toLong()

                (captured1 as Z.C0_2<Any?>).value = active

                (captured2 as Z.C0_2<Any?>).value = lastCheck

                PlayerUtils.registerInteraction(captured3 as Z.C0_2<*>)

                return Unit
            }
            // stands twice: compose-foundation's own LazyVerticalGrid column sizes; reaches internal LazyGridSlots
            /*
            2 -> {
                val density = first as Z0.b_2
                val constraints = (second as Z0.a_2).a

                // An unbounded max width cannot be split into columns, so this throws instead of
                // sizing.
                if (Z0.a_2.h(constraints) == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                // Both padding sides are resolved with a fixed Ltr direction, whatever the device
                // locale.
                val layoutDirection = Z0.o_2.Ltr
                val padding = captured1 as androidx.compose.foundation.layout.c0_2
                val startPadding = androidx.compose.foundation.layout.k_2.i(padding, layoutDirection)
                val horizontalPadding = androidx.compose.foundation.layout.k_2.h(padding, layoutDirection) + startPadding
                // The remaining width is the max width minus both paddings as returned by
                // density.H0. For example, a max of 1080 and padding totalling 64 leaves 1016.
                val availableWidth = Z0.a_2.h(constraints) - density.H0(horizontalPadding)
                val arrangement = captured3 as androidx.compose.foundation.layout.e_2
                val spacingPx = density.H0(arrangement.a())
                val sizes = ((captured2 as E.c_2).a(density, availableWidth, spacingPx) as Collection<Int>).toIntArray()
                // sizes and positions always have the same length; arrangement.b fills positions
                // in place.
                val positions = IntArray(sizes.size)
                arrangement.b(density, availableWidth, sizes, layoutDirection, positions)
                return E.D_2(sizes, positions)
            }
            */
            else -> throw IllegalStateException("kind $selector is drawn by the composable invoke()")
        }
    }

    @Composable
    operator fun invoke() {
        when (selector) {
            1 -> {
                Box(contentAlignment = Alignment.Center) {
                    val style = captured1 as SubtitleStyle
                    val background = style.background
                    val text = captured2 as AnnotatedString
                    val textStyle = captured3 as TextStyle
                    // Outline style: a stroked copy of the text is drawn underneath
                    if (background == SubtitleBackground.OUTLINE) {
                        Text(text, color = Color.Black, style = textStyle.copy(drawStyle = Stroke(width = 5.0f)))
                    }
                    Text(text, color = Color(style.textColor.argb), style = textStyle)
                }
            }
            // stands twice: material3's own OutlinedTextField container; reaches private outlineCutout (V.M1_2)
            /*
            3 -> {
                val composer = first as Z.s_2
                val changedFlags = (second as Number).toInt()

                // This branch masks with 3 instead of 0xB: flags 2 or 6 can skip, while 1 or 3 run
                // the body.
                if ((changedFlags and 3) == 2 && composer.s()) {
                    composer.v()
                } else {
                    val containerModifier = androidx.compose.ui.layout.a_2.c(l0.o_2.a, "Container")
                    // The color is read on every run from captured1's current value, so its
                    // changes reach the drawing.
                    val color = ((captured1 as Z.C0_2).value as q0.f_2).a
                    val contentModifier = androidx.compose.ui.draw.a_2.c(containerModifier,
                        M1_2(1, color, captured2 as androidx.compose.foundation.layout.c0_2))
                    composer.e(733328855)
                    val measurePolicy = androidx.compose.foundation.layout.p_2.c(l0.b_2.a, true, composer)
                    composer.e(-1323940314)
                    val keyHash = composer.C()
                    val localMap = composer.x()
                    val nodeFactory = G0.i_2.b
                    val content = E0.o0_2.i(contentModifier)
                    if (composer.t() !is Z.d_2) {
                        Z.x_2.B()
                        throw NullPointerException()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.A(nodeFactory)
                    } else {
                        composer.y()
                    }
                    Z.x_2.N(composer, G0.i_2.e, measurePolicy)
                    Z.x_2.N(composer, G0.i_2.d, localMap)
                    val setKeyHash = G0.i_2.f
                    if (composer.l() || composer.f() != keyHash) {
                        androidx.appcompat.view.menu.e_2.s(keyHash, composer, keyHash, setKeyHash)
                    }
                    androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, content, Z.t1_2(composer), composer,
                        2058660585)
                    (captured3 as (Any?, Any?) -> Any?).invoke(composer, 0)
                    composer.F()
                    composer.G()
                    composer.F()
                    composer.F()
                }
                return Unit
            }
            */
            // stands twice: compose-ui's own composition locals of a view; reaches internal ProvideCommonCompositionLocals
            /*
            4 -> {
                val composer = first as Z.s_2
                val flags = (second as Number).toInt()

                if ((flags and 0xB) == 2 && composer.s()) {
                    composer.v()
                } else {
                    androidx.compose.ui.platform.n0_2.a(captured1 as androidx.compose.ui.platform.w_2,
                        captured2 as androidx.compose.ui.platform.c0_2,
                        captured3 as (Any?, Any?) -> Any?,
                        composer,
                        72)
                }
                return Unit
            }
            */
            3, 4 -> throw IllegalStateException("kind $selector is compose library code")
            5 -> {
                // The profile editor's delete confirmation (its label lambda, app/profile/ButtonLabelContent
                // kind 0, stands twice: ProfileScreens writes the label inline).
                val onSelect = captured2 as ((Any?) -> Any?)?
                val option = captured3 as OptionItem?
                // The click lambda is rebuilt only when onSelect or option changes. A change in
                // captured1 alone does not rebuild it.
                val onClick = remember(onSelect, option) { MultiActionLambda(onSelect, option, captured1 as Z.C0_2<Any?>, 14) }
                val clickAction = onClick as () -> Unit
                TextButton(clickAction) { Text("Excluir", color = Color(0xFFFF6B6B)) }
            }
            else -> {
                // Any selector outside 0 to 5 lands here. Unlike branch 5, the click lambda is
                // created fresh on every run.
                TextButton(MultiActionLambda(captured2 as Context, captured3 as DownloadEntry?,
                    captured1 as Z.C0_2<Any?>, 23) as () -> Unit, content = DownloadComposables.DeleteButton)
            }
        }
    }
}
