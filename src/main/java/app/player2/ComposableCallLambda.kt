/*
 * Holds a kind code and two captured arguments and, when Compose calls it with a composer and a
 * changed word, re-runs the composable chosen by that kind with those arguments. Most kinds pass
 * updateChangedFlags(changed or 0x1), which sets the lowest changed bit so the re-run call is
 * forced to execute. Kind 13 sets that bit after the update instead, and kind 2 hands off to the
 * captured provider. The primary constructor expects first and second to match the types its
 * kind's branch casts to, and any mismatch throws ClassCastException only when the lambda runs.
 */
package app.player2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import announcement.AnnouncementContent
import com.solbetra.app.network.AnnouncementItem
import com.solbetra.app.ui.explore.ExploreViewModel
import com.solbetra.app.ui.genre.GenreViewModel
import com.solbetra.app.ui.reels.ReelsViewModel
import com.solbetra.app.ui.retro.RetroSection
import controls.ClosableContent
import controls.CloseButton
import explore.ExploreScreen
import genre.GenreCard
import genre.GenreItem
import app.genre.GenreScreen
import kotlin.jvm.internal.Lambda
import labels.IconLabel
import reels.ReelCard
import reels.ReelItem
import reels.ReelsScreen
import titlebar.TitleBar

// Re-invokes a composable with its captured arguments and updated changed flags.
class ComposableCallLambda(
    val changed: Int,
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Builds a kind 2 instance with the provider stored as first and the key as second, so invoke
     * calls the provider's g with the key.
     */
    constructor(changed: Int, provider: F.x_2, key: Any?) : this(changed, 2, provider, key)

    /**
     * Builds a kind 14 instance with the label in first and the icon in second, which is the
     * reverse of the parameter order here; branch 14 swaps them back for IconLabel.
     */
    constructor(icon: v0.f_2, label: String, changed: Int) : this(changed, 14, label, icon)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        // Any kind above 19, or any negative kind, falls through to the ClosableContent branch at
        // the end.
        when (kind) {
            0 -> {
                // Worked example: changed = 4 becomes 4 or 1 = 5 before updateChangedFlags; the
                // branches below repeat this pattern unless noted.
                val flags = updateChangedFlags(changed or 0x1)
                PlayerUtils.ItemRow(first as String, second as PlayerItem, p1, flags)
            }
            1 -> {
                val flags = updateChangedFlags(changed or 0x1)
                AnnouncementContent(first as AnnouncementItem, second as Function0<Unit>, p1, flags)
            }
            // Skips only when p2 masked with 0xb equals 2 and the composer is skipping: p2 = 2
            // skips, while p2 = 3 gives 3 and runs. Changed is passed raw to g here, with a fixed
            // 0x40 as the last argument.
            2 -> if ((p2 and 0xb) == 0x2 && p1.skipping) {
                p1.skipToGroupEnd()
            } else {
                (first as F.x_2).g(changed, second, p1, 0x40)
            }
            3 -> {
                val flags = updateChangedFlags(changed or 0x1)
                ReelCard(first as ReelItem, second as Function0<Unit>, p1, flags)
            }
            4 -> {
                val flags = updateChangedFlags(changed or 0x1)
                ReelsScreen(first as ReelsViewModel, second as Function1<Any?, Unit>, p1, flags)
            }
            5 -> {
                val flags = updateChangedFlags(changed or 0x1)
                TitleBar(first as String, second as Function0<Unit>, p1, flags)
            }
            6 -> {
                val flags = updateChangedFlags(changed or 0x1)
                L.i_2.a(first as androidx.compose.ui.text.e_2, second as List<*>, p1, flags)
            }
            7 -> {
                val flags = updateChangedFlags(changed or 0x1)
                z0.c_2.e(first as j0.t_2, second as Collection<*>, p1, flags)
            }
            8 -> {
                val flags = updateChangedFlags(changed or 0x1)
                V.K3_2.a(first as androidx.compose.ui.text.G_2, second as h0.b_2, p1, flags)
            }
            9 -> {
                val values = first as Array<Z.X0_2>
                // The callee receives a fresh copy, so changes it makes to the array never reach
                // the array stored in first.
                val copy = values.copyOf()
                val flags = updateChangedFlags(changed or 0x1)
                Z.x_2.b(copy, second as Function2<Composer, Int, Unit>, p1, flags)
            }
            10 -> {
                val flags = updateChangedFlags(changed or 0x1)
                Z.x_2.a(first as Z.X0_2, second as Function2<Composer, Int, Unit>, p1, flags)
            }
            11 -> {
                val flags = updateChangedFlags(changed or 0x1)
                androidx.compose.ui.platform.T.a(
                    first as androidx.compose.ui.platform.w_2,
                    second as Function2<Composer, Int, Unit>,
                    p1,
                    flags,
                )
            }
            12 -> {
                val flags = updateChangedFlags(changed or 0x1)
                RetroSection(first as String, second as Function3<Any?, Composer, Int, Unit>, p1, flags)
            }
            13 -> {
                // Unlike the other branches, 0x1 is or-ed onto the result of updateChangedFlags
                // rather than onto its input, so the bit is present whatever the update returns.
                val flags = updateChangedFlags(changed) or 0x1
                (first as h0.b_2).d(second, p1, flags)
            }
            14 -> {
                // Argument order is swapped here: second holds the icon and first the label,
                // matching the secondary constructor.
                val flags = updateChangedFlags(changed or 0x1)
                IconLabel(second as v0.f_2, first as String, p1, flags)
            }
            15 -> {
                val flags = updateChangedFlags(changed or 0x1)
                ExploreScreen(first as ExploreViewModel, second as Function2<Any?, Any?, Unit>, p1, flags)
            }
            16 -> {
                val flags = updateChangedFlags(changed or 0x1)
                GenreCard(first as GenreItem, second as Function0<Unit>, p1, flags)
            }
            17 -> {
                val flags = updateChangedFlags(changed or 0x1)
                GenreScreen(first as GenreViewModel, second as Function3<Any?, Composer, Int, Unit>, p1, flags)
            }
            18 -> {
                val flags = updateChangedFlags(changed or 0x1)
                l0.l_2.b(first as Modifier, second as Function1<Any?, Unit>, p1, flags)
            }
            19 -> {
                val flags = updateChangedFlags(changed or 0x1)
                CloseButton(first as Function0<Unit>, second as Modifier, p1, flags)
            }
            else -> {
                // Reached for every kind not matched above; first must be the close callback and
                // second the composable content.
                val flags = updateChangedFlags(changed or 0x1)
                ClosableContent(first as Function0<Unit>, second as Function2<Composer, Int, Unit>, p1, flags)
            }
        }
    }
}
