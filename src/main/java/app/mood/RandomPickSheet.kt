package app.mood

import app.api.FavoritesRepository
import app.api.VipState
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.l0_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.x_2
import androidx.compose.foundation.layout.y_2
import androidx.work.impl.u_2
import coil.compose.SingletonAsyncImageCalls as SingletonAsyncImageKt
import app.network.ImageUrls
import kotlin.jvm.internal.Lambda
import app.lambdas.MultiActionLambda as MenuActionHandler
import reels.player.NextEpisodeAction
import app.player2.PlayerAction
import player.StateResetAction
import V.B2_2
import V.K3_2
import V.P0_2
import Z.A0_2
import Z.C0_2
import Z.s_2
import Z.t1_2
import r0.N_2
import r0.r_2
import s4.I_2
import Z.A
import Z.B
import Z.C
import Z.F
import Z.G
import Z.I
import Z.e
import Z.f
import Z.l
import Z.r
import Z.s
import Z.t
import Z.v
import Z.x
import Z.y
import r0.c
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.t

/** Conteúdo da folha "Não sei o que assistir": escolha de humor, sorteio de um título e ações sobre ele. */
class RandomPickSheet(
    @JvmField val freeOnly: Boolean,
    @JvmField val weatherState: C0_2<WeatherReport?>,
    @JvmField val loadingState: C0_2<Boolean>,
    @JvmField val errorState: C0_2<Boolean>,
    @JvmField val retryAction: A0_2,
    @JvmField val pickState: C0_2<MoodPick?>,
    @JvmField val onWatchClick: (Int?, String?) -> Unit,
    @JvmField val inListState: C0_2<Boolean>,
    scope: x4.e_2,
    @JvmField val favoritesRepository: FavoritesRepository,
) : Lambda<Unit>(3), Function3<y_2, s_2, Int, Unit> {
    /**
     * Holds the same object passed as the x4.e_2 constructor argument, typed as I_2. Because
     * nothing else is ever assigned to this val, the cast back to x4.e_2 when building
     * PlayerAction always succeeds.
     */
    @JvmField
    val scope: I_2 = scope

    /**
     * header is the scope used only to align the reset button at the bottom. changed carries the
     * flags tested in the first line. All visible content depends on the values read from the
     * state holders during this call, in the order weatherState, loadingState, errorState,
     * pickState.
     */
    override fun invoke(header: y_2, composer: s_2, changed: Int) {
        // Masking with 0x51 keeps bits 0x01, 0x10 and 0x40. The result equals 16 only when 0x10 is
        // set and the other two are clear. In that case, if composer.s() also returns true, only
        // composer.v() runs and nothing below is built.
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.v()
        } else {
            val modifier = l0.o_2.a
            // Only the outer column gets navigationBarsPadding, so its bottom content stays clear
            // of the navigation bar. The 20f and 28f values are applied to this column alone.
            // Every other modifier below starts again from the plain modifier.
            val modifier2 = k_2.v(
                k_2.t(n0_2.e(modifier, 1.0f).navigationBarsPadding(), 20f, 0.0f, 2),
                0.0f,
                0.0f,
                0.0f,
                28f,
                7
            )
            // Every nested layout below repeats this opening order: composer.e with a fixed key,
            // the measure value, composer.C and composer.x, the materialized modifier, the guard
            // on composer.t(), composer.r(), the l()/A/y choice, two N calls, the density step,
            // and a_2.v. After the children, the run F, G, F, F (or a_2.w) closes them in reverse.
            // Keep these counts matched when adding or removing a layout.
            composer.e(-483455358)
            val arrangement = androidx.compose.foundation.layout.j_2.c
            val alignment = l0.b_2.m
            // arrangement, factory, setMinimumTouchTarget, setLayoutDirection and density are read
            // once in this block. They are then reused by the loading box and column, the retry
            // column, and the pick row and column. Changing one of them here changes all of those
            // layouts.
            val columnMeasure = x_2.a(arrangement, alignment, composer)
            composer.e(-1323940314)
            val topCenter = composer.C()
            val layoutDirection = composer.x()
            val factory = G0.i_2.b
            val modifier3 = E0.o0_2.i(modifier2)
            // Z.x_2.B() runs only when composer.t() is not a Z.d_2. The same guard comes before
            // every nested layout in this method.
            if (composer.t() !is Z.d_2) {
                Z.x_2.B()
            }
            composer.r()
            // When composer.l() is true, the node is created from factory through composer.A;
            // otherwise composer.y() is called instead. The same l() result also forces the
            // density step a few lines down.
            if (composer.l()) {
                composer.A(factory)
            } else {
                composer.y()
            }
            val setMinimumTouchTarget = G0.i_2.e
            Z.x_2.N(composer, setMinimumTouchTarget, columnMeasure)
            val setLayoutDirection = G0.i_2.d
            Z.x_2.N(composer, setLayoutDirection, layoutDirection)
            val density = G0.i_2.f
            // The density step runs when composer.l() is true or when composer.f() no longer
            // equals topCenter, the value captured from composer.C() at the start of this block.
            if (composer.l() || composer.f() != topCenter) {
                androidx.appcompat.view.menu.e_2.s(topCenter, composer, topCenter, density)
            }
            // The materialized outer modifier and 2058660585 go into a_2.v here. The matching
            // a_2.w(composer) is the last call of this method, after every branch has closed its
            // own groups.
            androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, modifier3, t1_2(composer), composer, 2058660585)
            composer.e(-740676247)
            val titleSize = E2.f_2.w(20)
            val titleWeight = Q0.n_2.f
            val contentColor = r_2.c
            // The heading is fixed text at size 20 with titleWeight. That weight is reused later
            // for the picked title, so changing it here changes both.
            K3_2.b(
                "Não sei o que assistir",
                null,
                contentColor,
                titleSize,
                null,
                titleWeight,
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
                200070,
                0,
                131026
            )
            // With no mood chosen the subtitle asks about today's mood. Otherwise it joins icon
            // and label with one space; for example, icon "☀" and label "Sol" give "☀ Sol". The
            // value is read from weatherState three times, so all reads happen within this same
            // call.
            val message = if (weatherState.value == null) "Qual é o clima de hoje?" else weatherState.value!!.icon + " " + weatherState.value!!.label
            val messageSize = E2.f_2.w(13)
            K3_2.b(
                message,
                null,
                r_2.c(contentColor, 0.65f),
                messageSize,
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
                3456,
                0,
                131058
            )
            // spaceTop (14f) is used well beyond this top spacer. It also feeds the category
            // tile's K.e_2.b calls, the tile's horizontal padding, and the gap between poster and
            // details. Changing it moves all of those.
            val spaceTop = 14f
            k_2.d(composer, n0_2.g(modifier, spaceTop))
            composer.e(253208838)
            // weatherState holds the chosen category, not a weather report from a service. It is
            // null until a category is clicked, which decides between the grid and the result
            // branches.
            val selectedMood = weatherState.value
            val rowScope = l0_2.a
            val top = l0.b_2.j
            // empty is the marker returned by composer.f() when nothing has been stored yet. Every
            // cached click handler below is built only when it sees this marker, except the
            // category one, which also rebuilds when its category changes.
            val empty = Z.r_2.a
            val rectangleShape = N_2.a
            if (selectedMood == null) {
                // Nenhum humor escolhido: grade de humores, dois por linha
                for (pair in RecommendationRepository.filterCategories(freeOnly).chunked(2)) {
                    // Each pass lays out one chunk from filterCategories(freeOnly).chunked(2). For
                    // example, five categories give rows of 2, 2 and 1, and an empty list produces
                    // no rows at all. freeOnly is the only input to that filter shown here.
                    val modifier4 = n0_2.e(modifier, 1.0f)
                    val gap = 10f
                    val spaceHorizontal = androidx.compose.foundation.layout.j_2.g(gap)
                    composer.e(693286680)
                    // The row measure uses spaceHorizontal, built from gap (10f), so the two tiles
                    // in a row are 10f apart. The same gap is reused for the spacer under each
                    // row.
                    val rowMeasure = j0_2.a(spaceHorizontal, top, composer)
                    composer.e(-1323940314)
                    val rowTopCenter = composer.C()
                    val rowLayoutDirection = composer.x()
                    val rowFactory = G0.i_2.b
                    val rowModifier = E0.o0_2.i(modifier4)
                    if (composer.t() !is Z.d_2) {
                        Z.x_2.B()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.A(rowFactory)
                    } else {
                        composer.y()
                    }
                    Z.x_2.N(composer, G0.i_2.e, rowMeasure)
                    Z.x_2.N(composer, G0.i_2.d, rowLayoutDirection)
                    val rowDensity = G0.i_2.f
                    if (composer.l() || composer.f() != rowTopCenter) {
                        androidx.appcompat.view.menu.e_2.s(rowTopCenter, composer, rowTopCenter, rowDensity)
                    }
                    androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, rowModifier, t1_2(composer), composer, 2058660585)
                    composer.e(793550868)
                    // A pair holds one or two categories. Each gets a tile with its own icon,
                    // label and click handler, in list order.
                    for (category in pair) {
                        val categoryModifier = l0.a_2.f(
                            n0_2.g(rowScope.a(modifier, 1.0f, true), 58f),
                            K.e_2.b(spaceTop)
                        )
                        val categoryColor = r_2.c
                        val categoryPaddedModifier = l.a_2.d(
                            androidx.compose.foundation.a_2.b(categoryModifier, r_2.c(categoryColor, 0.07f), rectangleShape),
                            1f,
                            r_2.c(categoryColor, 0.08f),
                            K.e_2.b(spaceTop)
                        )
                        composer.e(-628944636)
                        // composer.I(category) reports whether this slot saw a different category
                        // than last time. When it did, or when nothing is stored yet, a fresh
                        // handler is built from code 18, the category and weatherState, and stored
                        // with composer.B. Otherwise the stored handler is reused.
                        val changedMood = composer.I(category)
                        var nextFocusDown = composer.f()
                        if (changedMood || nextFocusDown === empty) {
                            nextFocusDown = androidx.work.impl.constraints.controllers.b_2(
                                18,
                                category,
                                weatherState
                            )
                            composer.B(nextFocusDown)
                        }
                        // The stored object comes back untyped from composer.f(), so it is cast to
                        // a no-argument function. That holds only because nothing but the handler
                        // built just above is ever stored in this slot.
                        val onCategoryClick = nextFocusDown as () -> Unit
                        composer.F()
                        // onCategoryClick is attached to the tile's modifier chain at this point.
                        // As a result, the whole padded tile, icon and label included, responds to
                        // the click.
                        val paddedModifier = k_2.t(
                            androidx.compose.foundation.a_2.f(categoryPaddedModifier, false, onCategoryClick, 7),
                            spaceTop,
                            0.0f,
                            2
                        )
                        val catCenterVertical = l0.b_2.k
                        composer.e(693286680)
                        val categoryMeasure = j0_2.a(androidx.compose.foundation.layout.j_2.a, catCenterVertical, composer)
                        composer.e(-1323940314)
                        val categoryTopCenter = composer.C()
                        val categoryLayoutDirection = composer.x()
                        val categoryComposable = G0.i_2.b
                        val categoryRowModifier = E0.o0_2.i(paddedModifier)
                        if (composer.t() !is Z.d_2) {
                            Z.x_2.B()
                        }
                        composer.r()
                        if (composer.l()) {
                            composer.A(categoryComposable)
                        } else {
                            composer.y()
                        }
                        Z.x_2.N(composer, G0.i_2.e, categoryMeasure)
                        Z.x_2.N(composer, G0.i_2.d, categoryLayoutDirection)
                        val categoryDensity = G0.i_2.f
                        if (composer.l() || composer.f() != categoryTopCenter) {
                            androidx.appcompat.view.menu.e_2.s(categoryTopCenter, composer, categoryTopCenter, categoryDensity)
                        }
                        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, categoryRowModifier, t1_2(composer), composer, 2058660585)
                        // The category icon is a text value shown at size 22. It is followed by a
                        // 10f horizontal gap before the label.
                        K3_2.b(
                            category.icon,
                            null,
                            0L,
                            E2.f_2.w(22),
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
                            131062
                        )
                        k_2.d(composer, n0_2.o(modifier, gap))
                        val labelWeight = Q0.n_2.e
                        val labelSize = E2.f_2.w(14)
                        // The label uses categoryColor at full strength, while the tile background
                        // and border above use the same color at 0.07 and 0.08.
                        K3_2.b(
                            category.label,
                            null,
                            categoryColor,
                            labelSize,
                            null,
                            labelWeight,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            2,
                            false,
                            1,
                            0,
                            null,
                            null,
                            composer,
                            200064,
                            3120,
                            120786
                        )
                        // a_2.w(composer) closes what this tile's row opened with composer.e,
                        // composer.r and a_2.v. That is why no explicit F, G, F, F run follows
                        // here.
                        androidx.privacysandbox.ads.adservices.java.internal.a_2.w(composer)
                    }
                    composer.F()
                    composer.e(793580327)
                    // In a chunk of one category, the weighted spacer takes the empty half. This
                    // keeps the last tile the same width as the tiles in full rows instead of
                    // stretching across the row.
                    if (pair.size == 1) {
                        k_2.d(composer, rowScope.a(modifier, 1.0f, true))
                    }
                    composer.F()
                    // Together with the F just above, these calls close the grid row in reverse of
                    // its opening: the a_2.v group, composer.r, and the two composer.e calls.
                    composer.F()
                    composer.G()
                    composer.F()
                    composer.F()
                    // The 10f spacer follows every row, including the last one, so the grid always
                    // ends with this gap.
                    k_2.d(composer, n0_2.g(modifier, gap))
                }
                // The first F closes the group opened with 253208838 before the branch. The second
                // closes the one opened with -740676247 right after the outer column started. The
                // other branch closes these two in separate places.
                composer.F()
                composer.F()
            } else {
                // When a mood is chosen, the 253208838 group is closed at once because it holds
                // nothing in this branch. The -740676247 group stays open until the reset button
                // has been added.
                composer.F()
                // The three flags are checked in this order: loading wins over error, and error
                // wins over a stored pick. So a pick left over from an earlier draw is hidden
                // while a new draw is loading or has failed.
                val isLoading = loadingState.value
                val centerHorizontally = l0.b_2.n
                if (isLoading) {
                    // Sorteio em andamento
                    composer.e(253252840)
                    // The loading box gets 280f so the sheet keeps a fixed size while the spinner
                    // shows, instead of collapsing to the text.
                    val loadingBoxModifier = n0_2.g(n0_2.e(modifier, 1.0f), 280f)
                    val center = l0.b_2.e
                    composer.e(733328855)
                    val boxMeasure = androidx.compose.foundation.layout.p_2.c(center, false, composer)
                    composer.e(-1323940314)
                    val boxTopCenter = composer.C()
                    val boxLayoutDirection = composer.x()
                    val boxModifier = E0.o0_2.i(loadingBoxModifier)
                    if (composer.t() !is Z.d_2) {
                        Z.x_2.B()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.A(factory)
                    } else {
                        composer.y()
                    }
                    Z.x_2.N(composer, setMinimumTouchTarget, boxMeasure)
                    Z.x_2.N(composer, setLayoutDirection, boxLayoutDirection)
                    if (composer.l() || composer.f() != boxTopCenter) {
                        androidx.appcompat.view.menu.e_2.s(boxTopCenter, composer, boxTopCenter, density)
                    }
                    androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, boxModifier, t1_2(composer), composer, 2058660585)
                    composer.e(-483455358)
                    val loadingColumnMeasure = x_2.a(arrangement, centerHorizontally, composer)
                    composer.e(-1323940314)
                    val loadingColumnTopCenter = composer.C()
                    val loadingColumnLayoutDirection = composer.x()
                    val loadingColumnModifier = E0.o0_2.i(modifier)
                    if (composer.t() !is Z.d_2) {
                        Z.x_2.B()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.A(factory)
                    } else {
                        composer.y()
                    }
                    Z.x_2.N(composer, setMinimumTouchTarget, loadingColumnMeasure)
                    Z.x_2.N(composer, setLayoutDirection, loadingColumnLayoutDirection)
                    if (composer.l() || composer.f() != loadingColumnTopCenter) {
                        androidx.appcompat.view.menu.e_2.s(loadingColumnTopCenter, composer, loadingColumnTopCenter, density)
                    }
                    androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, loadingColumnModifier, t1_2(composer), composer, 2058660585)
                    // B2_2.b receives contentColor, so the progress indicator uses the same color
                    // as the heading.
                    B2_2.b(null, contentColor, 0.0f, 0L, 0, composer, 48, 29)
                    k_2.d(composer, n0_2.g(modifier, 12f))
                    K3_2.b(
                        "Sorteando um título que está disponível…",
                        null,
                        r_2.c(contentColor, 0.75f),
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
                        3462,
                        0,
                        131058
                    )
                    // Nine closing calls: F, G, F, F for the inner column, the same run for the
                    // box, and a final F for the 253252840 group.
                    composer.F()
                    composer.G()
                    composer.F()
                    composer.F()
                    composer.F()
                    composer.G()
                    composer.F()
                    composer.F()
                    composer.F()
                } else {
                    // The error branch builds its column like the others, but invokes the
                    // materialized modifier directly and passes 2058660585 to composer.e
                    // separately.
                    val isError = errorState.value
                    if (isError) {
                        // Nenhum título encontrado
                        composer.e(253268689)
                        val retryModifier = k_2.t(n0_2.e(modifier, 1.0f), 0.0f, 30f, 1)
                        composer.e(-483455358)
                        val retryColumnMeasure = x_2.a(arrangement, centerHorizontally, composer)
                        composer.e(-1323940314)
                        val retryColumnTopCenter = composer.C()
                        val retryColumnLayoutDirection = composer.x()
                        val retryColumnModifier = E0.o0_2.i(retryModifier)
                        if (composer.t() !is Z.d_2) {
                            Z.x_2.B()
                        }
                        composer.r()
                        if (composer.l()) {
                            composer.A(factory)
                        } else {
                            composer.y()
                        }
                        Z.x_2.N(composer, setMinimumTouchTarget, retryColumnMeasure)
                        Z.x_2.N(composer, setLayoutDirection, retryColumnLayoutDirection)
                        if (composer.l() || composer.f() != retryColumnTopCenter) {
                            androidx.appcompat.view.menu.e_2.s(retryColumnTopCenter, composer, retryColumnTopCenter, density)
                        }
                        retryColumnModifier.invoke(t1_2(composer), composer, 0)
                        composer.e(2058660585)
                        // The text depends on VipState.isVipActive() at composition time. VIP
                        // users get a short "nothing available" line. Others are told no free
                        // title matched the mood and that VIP draws from the whole catalog.
                        K3_2.b(
                            if (VipState.isVipActive()) "Não achei um título disponível agora." else "Nenhum título grátis com esse humor agora. Com o VIP o sorteio usa o catálogo todo.",
                            null,
                            contentColor,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            X0.i_2.a(),
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            384,
                            0,
                            130554
                        )
                        k_2.d(composer, n0_2.g(modifier, 10f))
                        val retryPainter = z0.c_2.B()
                        composer.e(1782312197)
                        // The handler is built once from retryAction with code 2 and then read
                        // back from the composer on later passes. retryAction is not used as a key
                        // here.
                        var nextFocusDown = composer.f()
                        if (nextFocusDown === empty) {
                            nextFocusDown = NextEpisodeAction(retryAction, 2)
                            composer.B(nextFocusDown)
                        }
                        val onRetryClick = nextFocusDown as () -> Unit
                        composer.F()
                        // The retry button gets no modifier (null), so it keeps its own size and
                        // sits centered by the column's alignment.
                        ShuffleScreens.PrimaryActionButton(
                            "Tentar de novo",
                            retryPainter,
                            null,
                            onRetryClick,
                            composer,
                            3078,
                            4
                        )
                        // Five closing calls: F, G, F, F for the retry column, then F for the
                        // 253268689 group.
                        composer.F()
                        composer.G()
                        composer.F()
                        composer.F()
                        composer.F()
                    } else if (pickState.value != null) {
                        // Título sorteado: pôster, dados e ações
                        composer.e(-737879552)
                        // The value was just checked to be non-null within this same call, so the
                        // !! cannot fail unless pickState changes in between.
                        val value3 = pickState.value!!
                        composer.e(693286680)
                        val rowPickMeasure = j0_2.a(androidx.compose.foundation.layout.j_2.a, top, composer)
                        composer.e(-1323940314)
                        val rowPickTopCenter = composer.C()
                        val rowPickLayoutDirection = composer.x()
                        val rowPickModifier = E0.o0_2.i(modifier)
                        if (composer.t() !is Z.d_2) {
                            Z.x_2.B()
                        }
                        composer.r()
                        if (composer.l()) {
                            composer.A(factory)
                        } else {
                            composer.y()
                        }
                        Z.x_2.N(composer, setMinimumTouchTarget, rowPickMeasure)
                        Z.x_2.N(composer, setLayoutDirection, rowPickLayoutDirection)
                        if (composer.l() || composer.f() != rowPickTopCenter) {
                            androidx.appcompat.view.menu.e_2.s(rowPickTopCenter, composer, rowPickTopCenter, density)
                        }
                        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, rowPickModifier, t1_2(composer), composer, 2058660585)
                        val pickItem = value3.item
                        // The poster URL is built from poster_path and the "w342" size string. The
                        // title is passed with it to the image call.
                        val pickPosterUrl = ImageUrls.buildProxiedImageUrl(pickItem.poster_path, "w342")
                        val pickTitle = pickItem.displayTitle
                        val contentScale = E0.i_2.a
                        SingletonAsyncImageKt.AsyncImage_gl8XCv8(
                            pickPosterUrl,
                            pickTitle,
                            androidx.compose.foundation.a_2.b(
                                l0.a_2.f(
                                    k_2.g(n0_2.o(modifier, 120f), 0.6666667f),
                                    K.e_2.b(12f)
                                ),
                                r_2.c(contentColor, 0.06f),
                                rectangleShape
                            ),
                            null,
                            null,
                            null,
                            contentScale,
                            0.0f,
                            null,
                            0,
                            false,
                            null,
                            composer,
                            1572864,
                            0,
                            4024
                        )
                        k_2.d(composer, n0_2.o(modifier, spaceTop))
                        // The details column takes the row width left over after the 120f poster
                        // and the 14f gap.
                        val pickInfoModifier = rowScope.a(modifier, 1.0f, true)
                        composer.e(-483455358)
                        val pickInfoColumnMeasure = x_2.a(arrangement, alignment, composer)
                        composer.e(-1323940314)
                        val pickInfoColumnTopCenter = composer.C()
                        val pickInfoColumnLayoutDirection = composer.x()
                        val pickInfoColumnModifier = E0.o0_2.i(pickInfoModifier)
                        if (composer.t() !is Z.d_2) {
                            Z.x_2.B()
                        }
                        composer.r()
                        if (composer.l()) {
                            composer.A(factory)
                        } else {
                            composer.y()
                        }
                        Z.x_2.N(composer, setMinimumTouchTarget, pickInfoColumnMeasure)
                        Z.x_2.N(composer, setLayoutDirection, pickInfoColumnLayoutDirection)
                        if (composer.l() || composer.f() != pickInfoColumnTopCenter) {
                            androidx.appcompat.view.menu.e_2.s(pickInfoColumnTopCenter, composer, pickInfoColumnTopCenter, density)
                        }
                        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, pickInfoColumnModifier, t1_2(composer), composer, 2058660585)
                        K3_2.b(
                            pickItem.displayTitle,
                            null,
                            contentColor,
                            E2.f_2.w(18),
                            null,
                            titleWeight,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            2,
                            false,
                            3,
                            0,
                            null,
                            null,
                            composer,
                            200064,
                            3120,
                            120786
                        )
                        k_2.d(composer, n0_2.g(modifier, 4f))
                        // mediaType is read again from pickState rather than from value3. A value
                        // of "tv" shows "Série"; any other value, including null, shows "Filme".
                        val mediaLabel = if (pickState.value!!.mediaType == "tv") "Série" else "Filme"
                        val displayYear = pickItem.displayYear
                        val displayRating = pickItem.displayRating
                        // listOfNotNull drops missing parts before joining with " · ". For
                        // example, "Filme", "2019" and rating 7.5 give "Filme · 2019 · ★ 7.5".
                        // With no year and no rating the line is just "Filme".
                        K3_2.b(
                            listOfNotNull(
                                mediaLabel,
                                displayYear,
                                if (displayRating != null) "★ $displayRating" else null
                            ).joinToString(" · "),
                            null,
                            r_2.c(contentColor, 0.65f),
                            E2.f_2.w(12),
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
                            3456,
                            0,
                            131058
                        )
                        k_2.d(composer, n0_2.g(modifier, 8f))
                        val overview = pickItem.overview
                        // A missing overview becomes an empty string, so the text slot is still
                        // laid out, just with no visible text.
                        K3_2.b(
                            overview ?: "",
                            null,
                            r_2.c(contentColor, 0.85f),
                            E2.f_2.w(13),
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            2,
                            false,
                            7,
                            0,
                            null,
                            null,
                            composer,
                            3456,
                            3120,
                            120818
                        )
                        // Eight closing calls: F, G, F, F for the details column, then the same
                        // run for the poster row. The -737879552 group stays open for the buttons
                        // below.
                        composer.F()
                        composer.G()
                        composer.F()
                        composer.F()
                        composer.F()
                        composer.G()
                        composer.F()
                        composer.F()
                        k_2.d(composer, n0_2.g(modifier, 16f))
                        val watchPainter = u_2.s()
                        val watchModifier = n0_2.e(modifier, 1.0f)
                        ShuffleScreens.PrimaryActionButton(
                            "Assistir",
                            watchPainter,
                            watchModifier,
                            MenuActionHandler(onWatchClick, pickItem, pickState, 28),
                            composer,
                            390,
                            0
                        )
                        val actionGap = 10f
                        k_2.d(composer, n0_2.g(modifier, actionGap))
                        // The two secondary buttons share the row equally: each gets weight 1 with
                        // fill, and they are 10f apart.
                        val actionSpace = androidx.compose.foundation.layout.j_2.g(actionGap)
                        composer.e(693286680)
                        val actionRowMeasure = j0_2.a(actionSpace, top, composer)
                        composer.e(-1323940314)
                        val actionRowTopCenter = composer.C()
                        val actionRowLayoutDirection = composer.x()
                        val actionRowModifier = E0.o0_2.i(modifier)
                        if (composer.t() !is Z.d_2) {
                            Z.x_2.B()
                        }
                        composer.r()
                        if (composer.l()) {
                            composer.A(factory)
                        } else {
                            composer.y()
                        }
                        Z.x_2.N(composer, setMinimumTouchTarget, actionRowMeasure)
                        Z.x_2.N(composer, setLayoutDirection, actionRowLayoutDirection)
                        if (composer.l() || composer.f() != actionRowTopCenter) {
                            androidx.appcompat.view.menu.e_2.s(actionRowTopCenter, composer, actionRowTopCenter, density)
                        }
                        actionRowModifier.invoke(t1_2(composer), composer, 0)
                        composer.e(2058660585)
                        val moreLikePainter = j5.b_2.z()
                        val moreLikeModifier = rowScope.a(modifier, 1.0f, true)
                        composer.e(1782376805)
                        // This handler is built once from the same retryAction as the retry
                        // button, with code 3 instead of 2. So "Sortear outro" and "Tentar de
                        // novo" both go through retryAction.
                        var nextFocusDown2 = composer.f()
                        if (nextFocusDown2 === empty) {
                            nextFocusDown2 = NextEpisodeAction(retryAction, 3)
                            composer.B(nextFocusDown2)
                        }
                        val onPickAnotherClick = nextFocusDown2 as () -> Unit
                        composer.F()
                        ShuffleScreens.SecondaryActionButton(
                            "Sortear outro",
                            moreLikePainter,
                            moreLikeModifier,
                            onPickAnotherClick,
                            composer,
                            3078
                        )
                        val inList = inListState
                        // When inListState is true the button reads "Na Minha Lista" with the D2
                        // icon; otherwise it reads "Minha Lista" with the l4 icon. Both come from
                        // the same read of the holder.
                        val inListValue = if (inList.value) "Na Minha Lista" else "Minha Lista"
                        val listIcon = if (inList.value) D2.b_2.v() else l4.a_2.y()
                        val togglePaddedModifier = rowScope.a(modifier, 1.0f, true)
                        // PlayerAction is not cached: a new one is built on every pass from scope,
                        // pickState, favoritesRepository and the inListState holder.
                        ShuffleScreens.SecondaryActionButton(
                            inListValue,
                            listIcon,
                            togglePaddedModifier,
                            PlayerAction(
                                scope as x4.e_2,
                                pickState,
                                favoritesRepository,
                                inList
                            ),
                            composer,
                            0
                        )
                        // Five closing calls: F, G, F, F for the action row, then F for the
                        // -737879552 group opened when this branch began.
                        composer.F()
                        composer.G()
                        composer.F()
                        composer.F()
                        composer.F()
                    } else {
                        // Reached when a mood is chosen but nothing is loading, nothing failed,
                        // and no pick is stored. It opens and closes an empty group, so only the
                        // reset button below is shown.
                        composer.e(-735152761)
                        composer.F()
                    }
                }
                // The 12f spacer and the reset button follow every branch once a mood is set,
                // including the empty one. This means the chosen mood can always be cleared.
                k_2.d(composer, n0_2.g(modifier, 12f))
                composer.e(253382551)
                var nextFocusDown3 = composer.f()
                if (nextFocusDown3 === empty) {
                    // Built once with code 11 from weatherState and pickState and kept in the
                    // composer. It receives the two holders that decide whether the grid or a
                    // result is shown.
                    nextFocusDown3 = StateResetAction(11, weatherState, pickState)
                    composer.B(nextFocusDown3)
                }
                val onResetClick = nextFocusDown3 as () -> Unit
                composer.F()
                // The button is centered through the header scope passed to invoke. Its content is
                // the shared RandomPickSheetSingletons.resetContent rather than text built here.
                P0_2.k(
                    onResetClick,
                    with(header) { modifier.align(centerHorizontally) },
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    RandomPickSheetSingletons.resetContent,
                    composer,
                    805306374,
                    508
                )
                // Closes the -740676247 group that stayed open through the whole mood-chosen
                // branch.
                composer.F()
            }
            // Pairs with the a_2.v call made for the outer column. It runs after both branches,
            // since each one has already closed its own groups.
            androidx.privacysandbox.ads.adservices.java.internal.a_2.w(composer)
        }
    }
}
