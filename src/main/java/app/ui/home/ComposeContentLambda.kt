package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import app.genre.FeaturedGenre
import genreflow.GenreLoaded
import app.home.feed.HomeUiState
import app.player2.StateSetterLambda
import app.theme.AppColors
import app.theme.AppTheme
import app.ui.detail.DetailUiState
import app.ui.details.CastAndDirector
import app.ui.details.RelatedItemsSection
import app.ui.feed.RowsList
import app.ui.genres.FeaturedCard
import com.solbetra.app.network.TmdbItem
import com.solbetra.app.network.TmdbResponse

/**
 * One class serves several unrelated slots. caseId picks the body, and capturedB and capturedC are
 * cast to whatever that case expects, so a mismatched capture fails with ClassCastException at
 * invoke time.
 */
@Suppress("UNCHECKED_CAST")
internal class ComposeContentLambda(
    val caseId: Int,
    val capturedB: Any?,
    val capturedC: Any?
) {
    /**
     * Each case casts p1, its slot's receiver scope, to its own type: RowScope for cases 0 and 4,
     * LazyItemScope for 5, 6 and 9, LazyGridItemScope for 7. Cases 1, 2, 3, 8 and the else branch
     * are the libraries' own lambdas (see the comments at their places) and throw here.
     */
    @Composable
    operator fun invoke(
        p1: Any?
    ) {
        when (caseId) {
            0 -> {
                val rowScope = p1 as RowScope
                // Each entry of navBarItems becomes one NavigationBarItem, in list order, so the
                // list order is the bar order.
                for (item in NavBarHost.navBarItems) {
                    val destination = capturedB as NavDestination?
                    // a tab is selected when its route appears in the current destination's hierarchy
                    var selected = false
                    if (destination != null) {
                        val iterator = destination.hierarchy.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next().route == item.route) {
                                selected = true
                                break
                            }
                        }
                    }
                    // Only VipNavItem uses AppColors.Accent when selected. Every other item
                    // uses AppColors.Primary, and every unselected item uses
                    // AppColors.Inactive.
                    val selectedColor = if (item is VipNavItem) AppColors.Accent else AppColors.Primary
                    val navController = capturedC as NavController
                    val onClick = NavigationAction(0, navController, item, selected)
                    val icon: @Composable () -> Unit = { LabelContent(item, selected, 0)() }
                    val label: @Composable () -> Unit = { LabelContent(item, selected, 1)() }
                    val unselectedColor = AppColors.Inactive
                    val indicatorColor = selectedColor.copy(alpha = 0.16f)
                    val unspecified = Color.Unspecified
                    // unspecified colors fall back to the theme's navigation bar defaults
                    val defaults = NavigationBarItemDefaults.colors()
                    val selectedIconColor = if (selectedColor != unspecified) selectedColor else defaults.selectedIconColor
                    val selectedTextColor = if (selectedColor != unspecified) selectedColor else defaults.selectedTextColor
                    val selectedIndicatorColor = if (indicatorColor != unspecified) indicatorColor else defaults.selectedIndicatorColor
                    val unselectedIconColor = if (unselectedColor != unspecified) unselectedColor else defaults.unselectedIconColor
                    val unselectedTextColor = if (unselectedColor != unspecified) unselectedColor else defaults.unselectedTextColor
                    val disabledIconColor = if (unspecified != unspecified) unspecified else defaults.disabledIconColor
                    val disabledTextColor = if (unspecified != unspecified) unspecified else defaults.disabledTextColor
                    val colors = NavigationBarItemColors(
                        selectedIconColor,
                        selectedTextColor,
                        selectedIndicatorColor,
                        unselectedIconColor,
                        unselectedTextColor,
                        disabledIconColor,
                        disabledTextColor
                    )
                    rowScope.NavigationBarItem(
                        selected,
                        { onClick() },
                        icon,
                        label = label,
                        colors = colors
                    )
                }
            }

            // stands twice: compose-foundation's own tapPressTextFieldModifier (the text field's press and tap); reaches internal detectTapAndPress (through L.x0_2)
            /*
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
            */

            // stands twice: compose-ui-text's own setFontAttributes step; reaches internal TypefaceSpan (O0.b_2) and FontSynthesis's internal constructor
            /*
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
            */

            // stands twice: compose-foundation's own animatedSelectionMagnifier; reaches private UnspecifiedSafeOffsetVectorConverter and OffsetDisplacementThreshold (E_2.b, E_2.c)
            /*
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
            */
            1, 3 -> throw IllegalStateException("kind $caseId is compose-foundation code")
            2 -> throw IllegalStateException("kind 2 is compose-ui-text code")

            4 -> {
                val rowScope = p1 as RowScope
                // while the countdown runs the label shows the remaining seconds in a dimmed color
                val countdown = capturedC as MutableIntState
                // countdown.intValue is read separately for the text and for the color, and both
                // branch on the same test of greater than zero.
                Text(
                    if (countdown.intValue > 0) {
                        "Reenviar em " + countdown.intValue + "s"
                    } else {
                        "Reenviar c\u00f3digo"
                    },
                    color = if (countdown.intValue > 0) Color.White.copy(alpha = 0.4f) else (capturedB as AppTheme).primary,
                    fontSize = 13.sp
                )
            }

            5 -> {
                // When credits is null, cast and crew are both null and are passed on as null.
                val response = capturedB as TmdbResponse
                val genres = response.genres
                val credits = response.credits
                val cast = credits?.cast
                val crewCredits = response.credits
                val crew = crewCredits?.crew
                // onPersonClick is built once from capturedC and then reused as stored: it puts the
                // tapped person's id into that state.
                val onPersonClick = remember { StateSetterLambda(capturedC as MutableState<Any?>, 15) }
                CastAndDirector(genres, cast, crew, onPersonClick)
            }

            6 -> {
                val state = capturedB as DetailUiState
                val relatedItems = state.comments
                // The loading flag is set only while the list is still empty, so items that
                // are already loaded stay visible during a reload.
                val loading = state.isLoadingSeasons && relatedItems.isEmpty()
                val padding = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
                // capturedC opens the comments sheet: the bound DetailViewModel action FetchContinuation index 6.
                RelatedItemsSection(relatedItems, loading, capturedC as () -> Any?, padding)
            }

            7 -> {
                val entry = capturedB as GenreLoaded
                // entry must hold a featured genre (the genres grid adds this item only then); a
                // null one fails this cast.
                val genre = entry.featured as FeaturedGenre
                val onGenreClick = capturedC as (Any?, Any?, Any?) -> Any?
                // A tap hands on the genre's id, its name and the list's category, as a card's tap does.
                FeaturedCard(
                    genre,
                    { onGenreClick(genre.genre.id, genre.genre.displayName, entry.category) }
                )
            }

            // stands twice: compose-animation's own AnimatedEnterExit layout step; reaches the private delegate of Transition.targetState (field c) and the missing placement lambda E0.k0_2
            /*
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
            */
            8 -> throw IllegalStateException("kind 8 is compose-animation code")

            9 -> {
                val rows = (capturedB as HomeUiState.Success).rows
                val onRowClick = capturedC as (Int?, String?) -> Unit
                // rowClick is rebuilt when onRowClick changes, so RowsList gets a wrapper
                // around the current handler.
                val rowClick = remember(onRowClick) {
                    { item: Any? -> onRowClick((item as TmdbItem).id, item.resolvedMediaType) }
                }
                RowsList(rows, rowClick)
            }

            // stands twice: compose-foundation's own Modifier.indication; reaches private NoIndication (app.cache.J_2) and IndicationModifier (z.k0_2)
            /*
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
            */
            else -> throw IllegalStateException("kind $caseId is compose-foundation code")
        }
    }
}
