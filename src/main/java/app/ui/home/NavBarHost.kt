package app.ui.home

import E0.o0_2
import V.T1_2
import V.f2_2
import Z.s_2
import Z.t1_2
import Z.x_2
import androidx.compose.foundation.layout.n0_2
import androidx.navigation.I_2
import app.ui.theme.AppColors
import com.google.android.gms.internal.ads.jz
import ui.modifier.o_2
import r0.N_2

object NavBarHost {
    /**
     * The third entry is null, so anything that reads this list has to accept a null item in that
     * slot.
     */
    @JvmField
    val navBarItems: ArrayList<BottomNavItem?> = arrayListOf(
        HomeNavItem,
        SearchNavItem,
        null,
        VipNavItem,
        MyListNavItem
    )

    @JvmStatic
    fun NavDestinations(
        navController: I_2,
        parentComposer: s_2,
        changed: Int
    ) {
        val composer = parentComposer.p(810582514)
        composer.e(-120375203)
        val entryState = x_2.q(navController.D, null, null, composer, 2)
        composer.F()
        // destination stays null until the entry state holds an entry.
        val entry = entryState.getValue() as androidx.navigation.l_2?
        val destination = entry?.b
        val modifier = o_2.a
        val columnModifier = n0_2.e(modifier, 1.0f)
        composer.e(-483455358)
        val measurePolicy = androidx.compose.foundation.layout.x_2.a(
            androidx.compose.foundation.layout.j_2.c,
            l0.b_2.m,
            composer
        )
        composer.e(-1323940314)
        val compositeKeyHash = composer.P
        val localMap = composer.Q()
        val constructor = G0.i_2.b
        val content = o0_2.i(columnModifier)
        // If composer.a is not a Z.d_2, x_2.B() runs and a NullPointerException is thrown before
        // any node is made.
        if (composer.a !is Z.d_2) {
            x_2.B()
            throw NullPointerException()
        }
        composer.r()
        // composer.O decides between calling composer.A(constructor) and calling composer.y().
        if (composer.O) {
            composer.A(constructor)
        } else {
            composer.y()
        }
        x_2.N(composer, G0.i_2.e, measurePolicy)
        x_2.N(composer, G0.i_2.d, localMap)
        val setCompositeKeyHash = G0.i_2.f
        // The key hash is written when composer.O is true or when the stored value differs from
        // compositeKeyHash.
        if (composer.O || composer.f() != compositeKeyHash) {
            jz.m(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        jz.n(0, content, t1_2(composer), composer, 2058660585)
        // thin top border above the bar
        androidx.compose.foundation.layout.p_2.a(
            androidx.compose.foundation.a_2.b(
                n0_2.g(n0_2.e(modifier, 1.0f), 1),
                r0.r_2.c(AppColors.Primary, 0.18f),
                N_2.a
            ),
            composer,
            6
        )
        val barModifier = n0_2.e(modifier, 1.0f)
        val insets = T1_2.a(composer)
        f2_2.a(
            barModifier,
            AppColors.Background,
            AppColors.OnBackground,
            0,
            insets,
            h0.p_2.b(composer, -948987979, ComposeContentLambda(0, destination, navController)),
            composer,
            200118
        )
        // These T calls close what was opened above. Adding or removing a group needs a matching
        // change here.
        composer.T(false)
        composer.T(true)
        composer.T(false)
        composer.T(false)
        val scope = composer.X()
        if (scope != null) {
            // The stored lambda calls NavDestinations again with the same navController and
            // changed, with the lowest bit set.
            scope.d = DelegatingComposeLambda(changed, 0, navController)
        }
    }
}
