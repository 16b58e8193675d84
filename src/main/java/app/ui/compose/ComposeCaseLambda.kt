package app.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.solbetra.app.network.TmdbResponse
import com.solbetra.app.network.TmdbSeason
import com.solbetra.app.ui.detail.DetailViewModel
import com.solbetra.app.ui.retro.RetrospectiveBanner
import detail.DetailSections
import app.ui.detail.DetailUiState
import app.genre.FeaturedGenre
import app.api.DeviceLockInfo
import app.api.MediaCategory
import app.api.VipState
import kotlin.jvm.internal.Lambda
import java.net.URLEncoder

/**
 * Several composable and measure lambdas in one class; [kind] picks the body, [target] is its captured value.
 * Kinds 6 and 12 are actions (the three-argument invoke); the others draw (the composable invoke, given the
 * item or row scope they are drawn in).
 */
class ComposeCaseLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (this.kind) {
            6 -> {
                val genreId = (first as Number).toInt()
                val genreName = second as String
                val category = third as MediaCategory
                // Form encoding with UTF-8: "Sci Fi" becomes "Sci+Fi", giving
                // "genre_detail/878/<category name>?name=Sci+Fi" for genre 878.
                val encodedName = URLEncoder.encode(genreName, "UTF-8")
                val route = "genre_detail/" + genreId + "/" + category.name + "?name=" + encodedName
                (this.target as NavController).navigate(route)
                return Unit
            }
            12 -> {
                val postId = (first as Number).toLong()
                val text = second as String
                val done = third as Function1<Any?, Unit>
                // The VIP flag is read when the comment is posted, not when the lambda is built;
                // the cast fails if the value is null.
                val isVip = VipState.vipFlow.value as Boolean
                val model = this.target as DetailViewModel
                // postComment takes text first and postId third, not the order in which this
                // lambda receives them.
                model.postComment(text, isVip, postId, done)
                return Unit
            }
            else -> throw IllegalStateException("kind ${this.kind} is not an action")
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any?) {
        // kind selects the branch and fixes the type target must have; a mismatched target fails
        // its cast with ClassCastException, and any kind outside 0 to 14 runs the last branch.
        when (this.kind) {
            // stands twice: compose-ui's own materializerOf (a layout node's modifier updater); reaches internal ComposeUiNode.SetModifier and SetCompositeKeyHash
            0 -> throw IllegalStateException("kind 0 is compose-ui code")
            /*
            0 -> {
                val composer = (first as t1_2).a
                val parent = second as Z.s_2
                val keyHash = parent.C()
                val modifier = l0.l_2.o(parent, this.target as l0.p_2)
                composer.e(509942095)
                Z.x_2.N(composer, G0.i_2.c, modifier)
                val setKeyHash = G0.i_2.f
                if (composer.l() || composer.f() != keyHash) {
                    androidx.appcompat.view.menu.e_2.s(keyHash, composer, keyHash, setKeyHash)
                }
                composer.F()
                return Unit
            }
            */
            // stands twice: compose-foundation's own text field minimum size (its layout); reaches internal TextFieldSize (L.D0_2)
            1 -> throw IllegalStateException("kind 1 is compose-foundation code")
            /*
            1 -> {
                val scope = first as S
                val measurable = second as N_2
                val constraints = (third as Z0.a_2).a
                androidx.compose.foundation.layout.n0_2.b(l0.o_2.a, 0.0f, 3)
                // f packs two 32-bit sizes, so 0x0000006400000032 gives width 100 and height 50.
                // Each is then clamped, so width 100 against bounds 0..80 becomes 80.
                val minSize = (this.target as L.D0_2).f
                // Width in the high 32 bits, height in the low 32 bits, each kept inside the constraints
                val placeable = measurable.N(
                    Z0.a_2.a(
                        constraints,
                        (minSize shr 32).toInt().coerceIn(Z0.a_2.j(constraints), Z0.a_2.h(constraints)), 0,
                        (minSize and 0xffffffffL).toInt().coerceIn(Z0.a_2.i(constraints), Z0.a_2.g(constraints)), 0, 10
                    )
                )
                return scope.T(placeable.a, placeable.b, emptyMap(), k0_2(placeable, 1))
            }
            */
            // stands twice: compose-foundation's own textFieldMinSize modifier; reaches internal TextFieldSize (L.D0_2) and computeSizeForDefaultText (L.r0_2.b)
            2 -> throw IllegalStateException("kind 2 is compose-foundation code")
            /*
            2 -> {
                val composer = second as Z.s_2
                composer.e(1582736677)
                val density = composer.H(androidx.compose.ui.platform.n0_2.e) as Z0.b_2
                val fontResolver = composer.H(androidx.compose.ui.platform.n0_2.h) as Q0.e_2
                val direction = composer.H(androidx.compose.ui.platform.n0_2.k) as Z0.o_2
                composer.e(511388516)
                val style = this.target as androidx.compose.ui.text.G_2
                val styleChanged = composer.I(style) or composer.I(direction)
                var remembered = composer.f()
                // The slot is recomputed when style or direction changed or the slot still holds
                // the Z.r_2.a marker; otherwise the stored value is reused.
                if (styleChanged || remembered === Z.r_2.a) {
                    remembered = D2.b_2.O(style, direction)
                    composer.B(remembered)
                }
                composer.F()
                val resolvedStyle = remembered as androidx.compose.ui.text.G_2
                composer.e(511388516)
                val fontChanged = composer.I(fontResolver) or composer.I(resolvedStyle)
                var rememberedTypeface = composer.f()
                if (fontChanged || rememberedTypeface === Z.r_2.a) {
                    val spanStyle = resolvedStyle.a
                    val family = spanStyle.f
                    // Missing span fields get fixed defaults: weight Q0.n_2.c, style value 0 and
                    // synthesis 1.
                    val weight = spanStyle.c ?: Q0.n_2.c
                    val fontStyle = spanStyle.d
                    val styleValue = if (fontStyle != null) fontStyle.a else 0
                    val synthesis = spanStyle.e
                    rememberedTypeface = fontResolver.a(family, weight, styleValue, if (synthesis != null) synthesis.a else 1)
                    composer.B(rememberedTypeface)
                }
                composer.F()
                val typeface = rememberedTypeface as Q1_2
                composer.e(-492369756)
                var rememberedSize = composer.f()
                // This slot has no keys, so the holder is built once; later changes reach it only
                // through the check below.
                if (rememberedSize === Z.r_2.a) {
                    val value = typeface.value
                    val holder = L.D0_2()
                    rememberedSize = holder
                    holder.a = direction
                    holder.b = density
                    holder.c = fontResolver
                    holder.d = style
                    holder.e = value
                    holder.f = L.r0_2.b(style, density, fontResolver)
                    composer.B(rememberedSize)
                }
                composer.F()
                val minSize = rememberedSize as L.D0_2
                val value = typeface.value
                // Direction is compared by reference and the other four inputs with equals; any
                // difference rewrites the holder in place and recomputes f from the resolved
                // style.
                if (direction !== minSize.a || density != minSize.b
                    || fontResolver != minSize.c || resolvedStyle != minSize.d
                    || value != minSize.e
                ) {
                    minSize.a = direction
                    minSize.b = density
                    minSize.c = fontResolver
                    minSize.d = resolvedStyle
                    minSize.e = value
                    minSize.f = L.r0_2.b(resolvedStyle, density, fontResolver)
                }
                // The measure block gets the holder object itself and reads its f only when
                // measuring, so it sees the values written just above.
                val result = androidx.compose.ui.layout.a_2.b(l0.o_2.a, ComposeCaseLambda(1, minSize))
                composer.F()
                return result
            }
            */
            // stands twice: compose-foundation-layout's own windowInsetsPadding modifier; reaches internal InsetsPaddingModifier (Q_2)
            3 -> throw IllegalStateException("kind 3 is compose-foundation-layout code")
            /*
            3 -> {
                val composer = second as Z.s_2
                composer.e(-1415685722)
                composer.e(1157296644)
                val insets = this.target as androidx.compose.foundation.layout.t0_2
                val changed = composer.I(insets)
                var remembered = composer.f()
                if (changed || remembered === Z.r_2.a) {
                    remembered = androidx.compose.foundation.layout.Q_2(insets)
                    composer.B(remembered)
                }
                composer.F()
                val result = remembered as androidx.compose.foundation.layout.Q_2
                composer.F()
                return result
            }
            */
            // stands twice: compose-foundation's own text field magnifier; reaches internal TextFieldSelectionManager (selection.N_2)
            4 -> throw IllegalStateException("kind 4 is compose-foundation code")
            /*
            4 -> {
                val modifier = first as l0.p_2
                val composer = second as Z.s_2
                composer.e(1980580247)
                val density = composer.H(androidx.compose.ui.platform.n0_2.e) as Z0.b_2
                composer.e(-492369756)
                var remembered = composer.f()
                // Also keyless: the size state starts at Z0.n_2(0L) and is kept for the life of
                // this slot.
                if (remembered === Z.r_2.a) {
                    remembered = Z.x_2.G(Z0.n_2(0L), Z.D0_2.d)
                    composer.B(remembered)
                }
                composer.F()
                val sizeState = remembered as C0_2
                val manager = this.target as androidx.compose.foundation.text.selection.N_2
                val center = A3.j_2(26, manager, sizeState)
                composer.e(-753410549)
                val changed = composer.I(sizeState) or composer.I(density)
                var rememberedCallback = composer.f()
                // The callback is rebuilt whenever the size state or density changes, so it never
                // holds an old density.
                if (changed || rememberedCallback === Z.r_2.a) {
                    rememberedCallback = androidx.compose.foundation.text.selection.S(density, sizeState, 1)
                    composer.B(rememberedCallback)
                }
                val sizeCallback = rememberedCallback as Function1<*, *>
                composer.F()
                androidx.compose.foundation.text.selection.E_2.a
                val block = B3.e_2(3, center, sizeCallback)
                val result = l0.l_2.g(modifier, androidx.compose.ui.platform.r_2.e, block)
                composer.F()
                return result
            }
            */
            5 -> {
                    Text(if ((this.target as DeviceLockInfo).limitReached) "OK" else "Agora n\u00e3o")
            }
            7 -> {
                    val label = "Ver todos (" + (this.target as List<*>).size + ")"
                    val fontSize = 13.sp
                    Text(label, color = MaterialTheme.colorScheme.onSurface, fontSize = fontSize)
            }
            8 -> {
                    val title = (this.target as DetailUiState).collectionTitle
                    // Every occurrence is removed, not only a trailing one. "Star Wars Collection"
                    // gives "Do universo · Star Wars", and a null or blank result gives plain "Do
                    // universo".
                    val universe = (title ?: "").replace(" Cole\u00e7\u00e3o", "").replace(" Collection", "")
                    val heading = if (universe.isBlank()) "Do universo" else "Do universo \u00b7 " + universe
                    val fontSize = 16.sp
                    val weight = FontWeight.Bold
                    val padding = 16.dp
                    Text(
                        heading, Modifier.padding(padding, padding, padding, 10.dp), fontSize = fontSize, fontWeight = weight,
                        overflow = TextOverflow.Ellipsis, maxLines = 1
                    )
            }
            9 -> {
                    val source = this.target as String?
                    val heading = if (source != null) "Mais de " + source else "Voc\u00ea tamb\u00e9m pode gostar"
                    val fontSize = 16.sp
                    val weight = FontWeight.Bold
                    val padding = 16.dp
                    Text(
                        heading, Modifier.padding(start = padding, top = padding, bottom = 10.dp), fontSize = fontSize,
                        fontWeight = weight
                    )
            }
            10 -> {
                    DetailSections.OverviewText((this.target as TmdbResponse).overview)
            }
            11 -> {
                    val season = this.target as TmdbSeason?
                    val label: String
                    // Null season gives "Temporada", and season 0 always gives "Especiais"
                    // whatever its name.
                    if (season == null) {
                        label = "Temporada"
                    } else if (season.season_number == 0) {
                        label = "Especiais"
                    } else {
                        val name = season.name
                        var customName: String? = null
                        if (name != null && !name.isBlank()) {
                            customName = name
                        }
                        // A blank name, or one equal to "Specials" or "Especiais" ignoring case,
                        // falls back to the numbered label. So season 3 named "Specials" gets
                        // "Temporada " with 3.
                        label = if (customName != null && !customName.equals("Specials", ignoreCase = true) && !customName.equals("Especiais", ignoreCase = true))
                            customName
                        else
                            "Temporada " + season.season_number
                    }
                    val fontSize = 13.sp
                    val weight = FontWeight.SemiBold
                    val color = MaterialTheme.colorScheme.onSurfaceVariant
                    Text(
                        label, Modifier.padding(horizontal = 16.dp), color = color, fontSize = fontSize, fontWeight = weight
                    )
            }
            13 -> {
                    Text(
                        "Explorar " + (this.target as FeaturedGenre).genre.name, color = Color.Black,
                        fontWeight = FontWeight.Bold
                    )
            }
            // stands twice: compose-animation's own AnimatedContent child layout; its placement is Z_2 kind 15, which reaches internal AnimatedContentScope child data (zIndex)
            14 -> throw IllegalStateException("kind 14 is compose-animation code")
            /*
            14 -> {
                val scope = first as S
                // The child is measured with the incoming constraints unchanged, and the layout
                // reports exactly the child's size.
                val placeable = (second as N_2).N((third as Z0.a_2).a)
                val width = placeable.a
                val height = placeable.b
                val state = this.target as x.r_2
                return scope.T(width, height, emptyMap(), androidx.compose.ui.platform.Z_2(15, placeable, state))
            }
            */
            else -> {
                    Spacer(
                        Modifier.height(12.dp)
                    )
                    val modifier = Modifier.padding(horizontal = 16.dp)
                    // target must be a () -> Unit; the 12 dp spacer is emitted before the banner.
                    RetrospectiveBanner(this.target as () -> Unit, modifier)
            }
        }
    }
}
