package app.ui.compose

import E0.N_2
import E0.S
import E0.k0_2
import Z.C0_2
import Z.Q1_2
import Z.t1_2
import com.solbetra.app.network.TmdbResponse
import com.solbetra.app.network.TmdbSeason
import com.solbetra.app.ui.detail.DetailViewModel
import com.solbetra.app.ui.retro.RetrospectiveScreen
import detail.DetailSections
import detail.UiState
import app.genre.FeaturedGenre
import app.api.DeviceLockInfo
import app.api.MediaCategory
import app.api.VipState
import kotlin.jvm.internal.Lambda
import java.net.URLEncoder

/** Several composable and measure lambdas in one class; [kind] picks the body, [target] is its captured value. */
class ComposeCaseLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // kind selects the branch and fixes the type target must have; a mismatched target fails
        // its cast with ClassCastException, and any kind outside 0 to 14 runs the last branch.
        when (this.kind) {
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
            5 -> {
                val composer = second as Z.s_2
                val changed = (third as Number).toInt()
                // When the masked bits of changed equal 16 and composer.s() returns true, only v()
                // is called and nothing is emitted; the other branches with this test do the same.
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    V.K3_2.b(
                        if ((this.target as DeviceLockInfo).limitReached) "OK" else "Agora n\u00e3o", null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
                return Unit
            }
            6 -> {
                val genreId = (first as Number).toInt()
                val genreName = second as String
                val category = third as MediaCategory
                // Form encoding with UTF-8: "Sci Fi" becomes "Sci+Fi", giving
                // "genre_detail/878/<category name>?name=Sci+Fi" for genre 878.
                val encodedName = URLEncoder.encode(genreName, "UTF-8")
                val route = "genre_detail/" + genreId + "/" + category.name + "?name=" + encodedName
                androidx.navigation.I_2.k(this.target as androidx.navigation.I_2, route, null, 6)
                return Unit
            }
            7 -> {
                val composer = second as Z.s_2
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    val label = androidx.privacysandbox.ads.adservices.java.internal.a_2.h(
                        (this.target as List<*>).size,
                        "Ver todos (", ")"
                    )
                    val fontSize = E2.f_2.w(13)
                    V.K3_2.b(
                        label, null, (composer.H(V.F0_2.a) as V.D0_2).q, fontSize, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3072, 0, 131058
                    )
                }
                return Unit
            }
            8 -> {
                val composer = second as Z.s_2
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    val title = (this.target as UiState).title
                    // Every occurrence is removed, not only a trailing one. "Star Wars Collection"
                    // gives "Do universo · Star Wars", and a null or blank result gives plain "Do
                    // universo".
                    val universe = (title ?: "").replace(" Cole\u00e7\u00e3o", "").replace(" Collection", "")
                    val heading = if (universe.isBlank()) "Do universo" else "Do universo \u00b7 " + universe
                    val fontSize = E2.f_2.w(16)
                    val weight = Q0.n_2.f
                    val padding = 16f
                    V.K3_2.b(
                        heading, androidx.compose.foundation.layout.k_2.u(l0.o_2.a, padding, padding, padding, 10f), 0L, fontSize, null, weight,
                        null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 199680, 3120, 120788
                    )
                }
                return Unit
            }
            9 -> {
                val composer = second as Z.s_2
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    val source = this.target as String?
                    val heading = if (source != null) "Mais de " + source else "Voc\u00ea tamb\u00e9m pode gostar"
                    val fontSize = E2.f_2.w(16)
                    val weight = Q0.n_2.f
                    val padding = 16f
                    V.K3_2.b(
                        heading, androidx.compose.foundation.layout.k_2.v(l0.o_2.a, padding, padding, 0.0f, 10f, 4), 0L, fontSize, null,
                        weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131028
                    )
                }
                return Unit
            }
            10 -> {
                val composer = second as Z.s_2
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    DetailSections.OverviewText((this.target as TmdbResponse).overview, composer, 0)
                }
                return Unit
            }
            11 -> {
                val composer = second as Z.s_2
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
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
                            androidx.appcompat.view.menu.e_2.m("Temporada ", season.season_number)
                    }
                    val fontSize = E2.f_2.w(13)
                    val weight = Q0.n_2.e
                    val color = (composer.H(V.F0_2.a) as V.D0_2).s
                    V.K3_2.b(
                        label, androidx.compose.foundation.layout.k_2.s(l0.o_2.a, 16f, 2), color, fontSize, null, weight, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024
                    )
                }
                return Unit
            }
            12 -> {
                val postId = (first as Number).toLong()
                val text = second as String
                val done = third as Function1<Any?, Unit>
                // The VIP flag is read when the comment is posted, not when the lambda is built;
                // the cast fails if the value is null.
                val isVip = VipState.isVip.value as Boolean
                val model = this.target as DetailViewModel
                // postComment takes text first and postId third, not the order in which this
                // lambda receives them.
                model.postComment(text, isVip, postId, done)
                return Unit
            }
            13 -> {
                val composer = second as Z.s_2
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    V.K3_2.b(
                        androidx.appcompat.view.menu.e_2.o("Explorar ", (this.target as FeaturedGenre).genre.name), null, r0.r_2.b,
                        0L, null, Q0.n_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        196992, 0, 131034
                    )
                }
                return Unit
            }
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
            else -> {
                val composer = second as Z.s_2
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    androidx.compose.foundation.layout.k_2.d(
                        composer,
                        androidx.compose.foundation.layout.n0_2.g(l0.o_2.a, 12f)
                    )
                    val modifier = androidx.compose.foundation.layout.k_2.t(l0.o_2.a, 16f, 0.0f, 2)
                    // target must be a () -> Unit; the 12f spacer is emitted before the banner.
                    RetrospectiveScreen.RetrospectiveBanner(this.target as () -> Unit, modifier, composer, 48, 0)
                }
                return Unit
            }
        }
    }
}
