package app.ui.home

import B.P_2
import B0.K_2
import E0.N_2
import E0.S
import E0.y_2
import L.x0_2
import V.F0_2
import V.K3_2
import V.P0_2
import V.U1_2
import V.f2_2
import Z.A0_2
import Z.C0_2
import Z.G_2
import Z.Q1_2
import Z.a0_2
import Z.s_2
import Z.x_2
import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.foundation.layout.k0_2
import androidx.compose.foundation.text.selection.D_2
import androidx.compose.foundation.text.selection.E_2
import androidx.navigation.A_2
import androidx.navigation.I_2
import app.ui.components.DisposableEffectLambda
import app.ui.details.CastAndDirector
import app.ui.details.DetailUiState
import app.ui.details.RelatedItemsSection
import app.ui.events.RowClickHandler
import app.home.feed.HomeState
import app.ui.feed.RowsList
import app.ui.genres.FeaturedCard
import app.ui.genres.FeaturedGenreEntry
import app.ui.genres.GenreListEntry
import app.ui.state.StateSettingLambda
import app.theme.AppColors
import app.theme.AppTheme
import app.ui.callbacks.ViewModelActions
import com.solbetra.app.network.TmdbResponse
import kotlin.jvm.internal.Lambda
import ui.modifier.o_2
import app.cache.h0_2

/**
 * One class serves several unrelated slots. caseId picks the body, and capturedB and capturedC are
 * cast to whatever that case expects, so a mismatched capture fails with ClassCastException at
 * invoke time.
 */
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda(
    val caseId: Int,
    val capturedB: Any?,
    val capturedC: Any?
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each case casts p1, p2 and p3 to its own types. The else branch runs for caseId 10 and for
     * any value not listed.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        when (caseId) {
            0 -> {
                val rowScope = p1 as k0_2
                val composer = p2 as s_2
                var changed = (p3 as Number).toInt()
                // When none of the 0xe bits are set, they are filled in from composer.I(rowScope):
                // 4 if it returns true, 2 otherwise. For example, changed 0 becomes 4 or 2.
                if ((changed and 0xe) == 0) {
                    changed = changed or if (composer.I(rowScope)) 4 else 2
                }
                // If the masked flags equal 18 and composer.s() is true, nothing is emitted and
                // only composer.v() runs.
                if ((changed and 0x5b) == 18 && composer.s()) {
                    composer.v()
                } else {
                    // Each entry of navBarItems becomes one f2_2.b call, in list order, so the
                    // list order is the bar order.
                    for (item in NavBarHost.navBarItems) {
                        val destination = capturedB as A_2?
                        // a tab is selected when its route appears in the current destination's hierarchy
                        var selected = false
                        if (destination != null) {
                            val iterator = androidx.navigation.f_2.d(destination).iterator()
                            while (iterator.hasNext()) {
                                if ((iterator.next() as A_2).h == item!!.route) {
                                    selected = true
                                    break
                                }
                            }
                        }
                        // Only VipNavItem uses AppColors.Accent when selected. Every other item
                        // uses AppColors.Primary, and every unselected item uses
                        // AppColors.Inactive.
                        val selectedColor = if (item is VipNavItem) AppColors.Accent else AppColors.Primary
                        val navController = capturedC as I_2
                        val onClick = NavItemClickLambda(0, navController, item, selected)
                        val icon = h0.p_2.b(composer, -652325284, NavItemContentLambda(item, selected, 0))
                        val label = h0.p_2.b(composer, -1815928673, NavItemContentLambda(item, selected, 1))
                        val unselectedColor = AppColors.Inactive
                        val indicatorColor = r0.r_2.c(selectedColor, 0.16f)
                        // This composer.e is closed by the composer.F after the colors are built,
                        // so both must stay around the same steps.
                        composer.e(-1618564327)
                        val unspecified = r0.r_2.g
                        // unspecified colors fall back to the theme's navigation bar defaults
                        val defaults = P0_2.q(composer.H(F0_2.a) as V.D0_2)
                        val selectedIconColor = if (selectedColor != unspecified) selectedColor else defaults.a
                        val selectedTextColor = if (selectedColor != unspecified) selectedColor else defaults.b
                        val selectedIndicatorColor = if (indicatorColor != unspecified) indicatorColor else defaults.c
                        val unselectedIconColor = if (unselectedColor != unspecified) unselectedColor else defaults.d
                        val unselectedTextColor = if (unselectedColor != unspecified) unselectedColor else defaults.e
                        val disabledIconColor = if (unspecified != unspecified) unspecified else defaults.f
                        val disabledTextColor = if (unspecified != unspecified) unspecified else defaults.g
                        val colors = U1_2(
                            selectedIconColor,
                            selectedTextColor,
                            selectedIndicatorColor,
                            unselectedIconColor,
                            unselectedTextColor,
                            disabledIconColor,
                            disabledTextColor
                        )
                        composer.F()
                        // Only the 0xe bits of changed are passed on, with the fixed 0x180c00
                        // flags or'ed in.
                        f2_2.b(
                            rowScope,
                            selected,
                            onClick,
                            icon,
                            null,
                            false,
                            label,
                            false,
                            colors,
                            null,
                            composer,
                            changed and 0xe or 0x180c00
                        )
                    }
                }
                return Unit
            }

            // Case 1 returns a modifier built from o_2.a and interactionSource. The modifier in p1
            // and the int in p3 are not used.
            1 -> {
                val modifier = p1 as l0.p_2
                val composer = p2 as s_2
                (p3 as Number).toInt()
                composer.e(-102778667)
                composer.e(773894976)
                composer.e(-492369756)
                // The scope holder is built only when composer.f() returns the Z.r_2.a marker.
                // After composer.B stores it, later calls reuse the same G_2 and its scope.
                var scopeHolder = composer.f()
                if (scopeHolder === Z.r_2.a) {
                    val holder = G_2(a0_2.g(composer))
                    composer.B(holder)
                    scopeHolder = holder
                }
                composer.F()
                val coroutineScope = (scopeHolder as G_2).a
                composer.F()
                composer.e(-492369756)
                // The state follows the same rule: it starts as null and is created once.
                var stateHolder = composer.f()
                if (stateHolder === Z.r_2.a) {
                    stateHolder = x_2.G(null, Z.D0_2.d)
                    composer.B(stateHolder)
                }
                composer.F()
                val state = stateHolder as C0_2
                val currentCallback = x_2.J(capturedB as (Any?) -> Unit, composer)
                composer.e(-585649902)
                val interactionSource = capturedC as C.p_2
                // The effect is rebuilt when composer.I reports a change in either state or
                // interactionSource, so the stored effect matches the current pair.
                val changed = composer.I(state) or composer.I(interactionSource)
                var effect = composer.f()
                if (changed || effect === Z.r_2.a) {
                    effect = DisposableEffectLambda(14, state, interactionSource)
                    composer.B(effect)
                }
                composer.F()
                a0_2.b(interactionSource, effect as (Any?) -> Any?, composer)
                // The handler captures the remembered scope and state together with
                // currentCallback, so none of them is recreated on each call.
                val result = K_2.a(
                    o_2.a,
                    interactionSource,
                    x0_2(coroutineScope as x4.e_2, state, interactionSource, currentCallback, null)
                )
                composer.F()
                return result
            }

            // Case 2 does not use a composer. It only sets a typeface span on capturedB from start
            // to end.
            2 -> {
                val style = p1 as androidx.compose.ui.text.A_2
                val start = (p2 as Number).toInt()
                val end = (p3 as Number).toInt()
                val fontFamily = style.f
                // Missing style fields fall back: weight to Q0.n_2.c, style to 0 and synthesis to
                // 1.
                val fontWeight = style.c ?: Q0.n_2.c
                val fontStyle = Q0.k_2(style.d?.a ?: 0)
                val fontSynthesis = Q0.l_2(style.e?.a ?: 1)
                // capturedC must return a Typeface for these four arguments, or the cast fails
                // before any span is set. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
                // inserted at either edge is not covered.
                val typeface = (capturedC as (Any?, Any?, Any?, Any?) -> Any?).invoke(
                    fontFamily,
                    fontWeight,
                    fontStyle,
                    fontSynthesis
                ) as Typeface
                (capturedB as Spannable).setSpan(O0.b_2(1, typeface), start, end, 33)
                return Unit
            }

            3 -> {
                val modifier = p1 as l0.p_2
                val composer = p2 as s_2
                (p3 as Number).toInt()
                composer.e(759876635)
                composer.e(-1589795249)
                composer.e(-492369756)
                // The target is created from capturedB only once. A later, different capturedB
                // does not replace it.
                var targetHolder = composer.f()
                if (targetHolder === Z.r_2.a) {
                    targetHolder = x_2.y(capturedB as () -> Any?)
                    composer.B(targetHolder)
                }
                composer.F()
                val target = targetHolder as Q1_2
                composer.e(-492369756)
                var animatableHolder = composer.f()
                if (animatableHolder === Z.r_2.a) {
                    // The animatable starts from the target's value at the time it is first
                    // created, not from a fixed starting value.
                    val initial = q0.c_2((target.getValue() as q0.c_2).a)
                    animatableHolder = y.c_2(initial, E_2.b, q0.c_2(E_2.c), 8)
                    composer.B(animatableHolder)
                }
                composer.F()
                val animatable = animatableHolder as y.c_2
                a0_2.c(composer, D_2(target, animatable, null), Unit)
                val animatedValue = animatable.c
                composer.F()
                composer.e(1714568984)
                // A new value provider is made only when composer.I reports a change in
                // animatedValue. The returned modifier comes from capturedC applied to it.
                val changed = composer.I(animatedValue)
                var valueProvider = composer.f()
                if (changed || valueProvider === Z.r_2.a) {
                    valueProvider = D.s_2(animatedValue, 6)
                    composer.B(valueProvider)
                }
                composer.F()
                val result = (capturedC as (Any?) -> Any?).invoke(valueProvider) as l0.p_2
                composer.F()
                return result
            }

            4 -> {
                val rowScope = p1 as k0_2
                val composer = p2 as s_2
                val changed = (p3 as Number).toInt()
                // This case checks the mask 0x51 against 16; if it matches and composer.s() is
                // true, only composer.v() runs.
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    // while the countdown runs the label shows the remaining seconds in a dimmed color
                    val countdown = capturedC as A0_2
                    // countdown.e() is read separately for the text and for the color, and both
                    // branch on the same test of greater than zero.
                    K3_2.b(
                        if (countdown.e() > 0) {
                            androidx.privacysandbox.ads.adservices.java.internal.a_2.h(countdown.e(), "Reenviar em ", "s")
                        } else {
                            "Reenviar c\u00f3digo"
                        },
                        null,
                        if (countdown.e() > 0) r0.r_2.c(r0.r_2.c, 0.4f) else (capturedB as AppTheme).primary,
                        E2.f_2.w(13),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3072,
                        0,
                        131058
                    )
                }
                return Unit
            }

            5 -> {
                val itemScope = p1 as D.d_2
                val composer = p2 as s_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    // When credits is null, cast and crew are both null and are passed on as null.
                    val response = capturedB as TmdbResponse
                    val genres = response.genres
                    val credits = response.credits
                    val cast = credits?.cast
                    val crewCredits = response.credits
                    val crew = crewCredits?.crew
                    composer.e(-69350381)
                    var onPersonClick = composer.f()
                    // onPersonClick is built once from capturedC and then reused as stored.
                    if (onPersonClick === Z.r_2.a) {
                        onPersonClick = StateSettingLambda(capturedC as C0_2, 15)
                        composer.B(onPersonClick)
                    }
                    composer.F()
                    CastAndDirector(genres, cast, crew, onPersonClick as (Any?) -> Unit, composer, 3656)
                }
                return Unit
            }

            6 -> {
                val itemScope = p1 as D.d_2
                val composer = p2 as s_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    val state = capturedB as DetailUiState
                    val relatedItems = state.relatedItems
                    // The loading flag is set only while the list is still empty, so items that
                    // are already loaded stay visible during a reload.
                    val loading = state.isLoadingRelated && relatedItems.isEmpty()
                    val padding = androidx.compose.foundation.layout.k_2.s(o_2.a, 16, 10)
                    RelatedItemsSection(relatedItems, loading, capturedC as ViewModelActions, padding, composer, 3080)
                }
                return Unit
            }

            7 -> {
                val itemScope = p1 as E.q_2
                val composer = p2 as s_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    val entry = capturedB as GenreListEntry
                    // entry must be a FeaturedGenreEntry. Any other GenreListEntry fails this
                    // cast.
                    val genre = (entry as FeaturedGenreEntry).genre
                    val onGenreClick = capturedC as y_2
                    FeaturedCard(
                        genre,
                        androidx.work.impl.constraints.controllers.b_2(14, onGenreClick, entry),
                        composer,
                        0
                    )
                }
                return Unit
            }

            // Case 8 is a layout step: it measures p2 with the value taken from p3, then reports a
            // size through scope.T.
            8 -> {
                val scope = p1 as S
                val placeable = (p2 as N_2).N((p3 as Z0.a_2).a)
                // while looking ahead the size collapses to zero unless the predicate accepts the current value
                val size: Long
                if (scope.p0()) {
                    val value = (capturedC as y.n0_2).c.getValue()
                    if (!((capturedB as (Any?) -> Any?).invoke(value) as Boolean)) {
                        size = 0L
                    } else {
                        size = D2.b_2.b(placeable.a, placeable.b)
                    }
                } else {
                    size = D2.b_2.b(placeable.a, placeable.b)
                }
                // The Long is read as width in the upper 32 bits and height in the lower 32 bits.
                // For example, width 100 and height 50 is (100 shl 32) or 50, and size 0 gives 0
                // by 0.
                val width = (size shr 32).toInt()
                val height = (size and 0xffffffffL).toInt()
                // Placement always uses the measured placeable, even when the reported size is
                // zero.
                return scope.T(width, height, emptyMap<Any?, Any?>(), E0.k0_2(placeable, 10))
            }

            9 -> {
                val itemScope = p1 as D.d_2
                val composer = p2 as s_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.v()
                } else {
                    val rows = (capturedB as HomeState).rows
                    composer.e(-34388394)
                    val onRowClick = capturedC as Function2<*, *, *>
                    // rowClick is rebuilt when onRowClick changes, so RowsList gets a wrapper
                    // around the current handler.
                    val callbackChanged = composer.I(onRowClick)
                    var rowClick = composer.f()
                    if (callbackChanged || rowClick === Z.r_2.a) {
                        rowClick = P_2(onRowClick as RowClickHandler, 3)
                        composer.B(rowClick)
                    }
                    composer.F()
                    RowsList(rows, rowClick as (Any?) -> Unit, composer, 8)
                }
                return Unit
            }

            else -> {
                val modifier = p1 as l0.p_2
                val composer = p2 as s_2
                (p3 as Number).toInt()
                composer.e(-353972293)
                // When capturedB is null, app.cache.J_2.c is used instead.
                val indication = capturedB as h0_2?
                val instance = (indication ?: app.cache.J_2.c).a(capturedC as C.o_2, composer)
                composer.e(1157296644)
                val changed = composer.I(instance)
                var holder = composer.f()
                // The holder is rebuilt only when instance changes or when nothing is stored yet.
                if (changed || holder === Z.r_2.a) {
                    holder = z.k0_2(instance)
                    composer.B(holder)
                }
                composer.F()
                val result = holder as z.k0_2
                composer.F()
                return result
            }
        }
    }
}
