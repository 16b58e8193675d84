package app.player2

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.core.app.NotificationManagerCompat
import app.api.PreferencesStore
// import of library kind 7 below, which stands twice
/*
import app.callbacks.StateCallback
*/
import app.favorites.ListKeyLambda
import app.grid.GridItemContent
import app.navigation.PlayerRouteBuilder
import app.network.VipSource
import app.notify.NotificationChannels
import app.ui.detail.PendingSource
import com.solbetra.app.notify.NotifyWorker
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * One-argument lambda shared by several call sites; [kind] selects the behaviour.
 */
@Suppress("UNCHECKED_CAST")
class UiActionLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Fixes kind 8. The arguments fill slots first to fifth in the order given.
     */
    constructor(
        context: Context,
        textState: MutableState<*>,
        countState: MutableState<*>,
        flagState: MutableState<*>,
        selectionState: MutableState<*>
    ) : this(8, context, textState, countState, flagState, selectionState)

    /**
     * Argument order differs from slot order: third and second swap places, and state lands in the
     * fourth slot.
     */
    constructor(first: Any?, third: Any?, second: Any?, fifth: Any?, state: State<*>, kind: Int) :
        this(kind, first, second, third, state, fifth)

    /**
     * Argument order differs from slot order: second and third swap places.
     */
    constructor(first: Any?, third: Any?, fourth: Any?, second: Any?, fifth: Any?, kind: Int) :
        this(kind, first, second, third, fourth, fifth)

    /**
     * Each branch casts the slots to the types it expects, so building a kind with other slot
     * types throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Drag on the seek bar: map the touch position to a fraction of the duration.
            val packed = p1 as Offset
            val duration = fourth as State<Long>
            // Ignored while the duration is 0 or less. The dragging flag in second is set here and
            // read back by the drag-end action in ActionLambda.
            if (PlayerControls.durationMs(duration) > 0L) {
                (second as MutableState<Boolean>).value = true
                // Clamped to 0..1 so a touch past either end of the bar pins the position to the
                // start or the end.
                val fraction = (packed.x / (first as PointerInputScope).size.width).coerceIn(0.0f, 1.0f)
                val progress = fifth as MutableFloatState
                progress.floatValue = fraction
                // Position is the fraction times the duration, e.g. 0.25 × 120000 ms = 30000 ms.
                val positionMs = (progress.floatValue * (duration.value as Number).toLong()).toLong()
                (third as Function2<Any?, Any?, Any?>).invoke(true, positionMs)
            }
            Unit
        }
        1 -> {
            val enabled = p1 as Boolean
            (second as MutableState<Boolean>).value = enabled
            (first as PreferencesStore).preferences.edit().putBoolean("notifications_enabled", enabled).apply()
            val context = third as Context
            // The feed's two channels, so that the worker's notifications can be shown
            if (Build.VERSION.SDK_INT >= 26) context.getSystemService(NotificationManager::class.java)?.createNotificationChannels(listOf(NotificationChannels.createEpisodesChannel(), NotificationChannels.createNewsChannel()))
            if (enabled) {
                val granted = fifth as MutableState<Boolean>
                // Re-read on every enable, so a permission granted or revoked elsewhere is picked
                // up.
                granted.value = NotificationManagerCompat.from(context).areNotificationsEnabled()
                if (!granted.value) {
                    // From API 33 the request goes through fourth. Older versions open the app's
                    // notification settings instead. NEW_TASK lets a non-activity context start
                    // it, and runCatching keeps a missing settings screen from crashing.
                    if (Build.VERSION.SDK_INT >= 33) {
                        (fourth as ActivityResultLauncher<String>).launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        runCatching {
                            context.startActivity(
                                Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                    .putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                    }
                } else {
                    // Only reached when permission is already held.
                    NotifyWorker.schedule(context)
                }
            }
            Unit
        }
        2 -> {
            val items = first as ArrayList<*>
            val content = GridItemContent(
                items,
                third as SharedPreferences,
                // androidx.compose.ui.platform.Z_2 (kind 7 opens the story), not in the build until its own grid kinds compile
                fourth as (Any?) -> Any?,
                second as MutableState<*>,
                fifth as MutableIntState
            )
            (p1 as LazyGridScope).items(items.size, ListKeyLambda(3, items) as (Int) -> Any, null, ListKeyLambda(4, items) as (Int) -> Any?) { content(this, it) }
            Unit
        }
        // stands twice: compose-foundation's own text field cursor; reaches internal LegacyTextFieldState (L.E0_2) and DefaultCursorThickness
        /*
        3 -> {
            // Draws the text cursor with the current blink alpha.
            val scope = p1 as t0.c_2
            scope.a1()
            // Clamped to 0..1. At alpha 0 nothing is drawn.
            val alpha = ((first as y.c_2).d() as Number).toFloat().coerceIn(0.0f, 1.0f)
            if (alpha != 0.0f) {
                val selection = (fourth as S0.B_2).b
                // The offset comes from the upper 32 bits of the packed selection.
                val transformed = (third as S0.u_2).b((selection shr 32).toInt())
                val textLayout = (second as L.E0_2).d()?.a
                // Before any layout exists, a zero rect is used, so the cursor sits at the left
                // bound.
                val rect = if (textLayout != null) textLayout.c(transformed) else q0.d_2(0.0f, 0.0f, 0.0f, 0.0f)
                val width = scope.r0(L.q0_2.b)
                val half = width / 2
                // Keeps the whole stroke inside the bounds, from half to the width minus half. If
                // the bounds are narrower than the stroke, the lower limit wins and the result is
                // half.
                val cursorX = (rect.a + half).coerceAtMost(q0.f_2.d(scope.b()) - half).coerceAtLeast(half)
                val start = kotlin.text.p_2.a(cursorX, rect.b)
                val end = kotlin.text.p_2.a(cursorX, rect.d)
                scope.P0(fifth as r0.n_2, start, end, width, 0, null, alpha, null, 3)
            }
            Unit
        }
        */
        // stands twice: navigation-compose's own NavHost transition z-index; reaches internal ComposeNavigator.isPop
        /*
        4 -> {
            // Transition between back stack entries, keeping a z-index per entry id.
            val scope = p1 as x.h_2
            // Only entries in the list get a tracked z-index. Others use default transitions at 0.
            if (((fourth as State<*>).value as List<*>).contains(scope.a())) {
                var zIndex = 0.0f
                val initialId = (scope.a() as androidx.navigation.l_2).f
                val zIndices = first as MutableMap<String, Float>
                // An id seen for the first time starts at 0.
                val stored = zIndices.get(initialId)
                if (stored != null) {
                    zIndex = stored
                } else {
                    zIndices.put((scope.a() as androidx.navigation.l_2).f, 0.0f)
                }
                // Changes only when the two ids differ: it drops by one when the flag in third is
                // true and rises by one otherwise. For example, 2 becomes 3.
                if ((scope.c() as androidx.navigation.l_2).f != (scope.a() as androidx.navigation.l_2).f) {
                    if ((third as N1.h_2).c.value as Boolean) {
                        zIndex -= 1.0f
                    } else {
                        zIndex += 1.0f
                    }
                }
                // Stored under the target id so the next transition from it starts at this value.
                zIndices.put((scope.c() as androidx.navigation.l_2).f, zIndex)
                val enter = (second as Function1<Any?, Any?>).invoke(scope) as x.z_2
                val exit = (fifth as Function1<Any?, Any?>).invoke(scope) as x.A_2
                x.r_2(enter, exit, zIndex, 8)
            } else {
                x.r_2(x.z_2.b, x.A_2.b, 0.0f, 12)
            }
        }
        */
        // stands twice: navigation-runtime's own NavController.restoreStateInternal; reaches private NavController.navigate and back-stack state
        /*
        5 -> {
            val entry = p1 as androidx.navigation.l_2
            (first as Ref.BooleanRef).element = true
            val entries = third as List<Any?>
            // The restored slice runs from the cursor up to and including this entry. The cursor
            // then moves past it, so entries must arrive in list order, or subList throws. An
            // absent entry gives an empty slice and leaves the cursor unchanged.
            val index = entries.indexOf(entry)
            val restored = if (index != -1) {
                val cursor = fourth as Ref.IntRef
                val from = cursor.element
                val to = index + 1
                val sub = entries.subList(from, to)
                cursor.element = to
                sub
            } else {
                emptyList()
            }
            (second as androidx.navigation.I_2).a(entry.b, fifth as Bundle?, entry, restored)
            Unit
        }
        */
        // stands twice: compose-ui's own Popup attach effect; reaches internal PopupLayout
        /*
        6 -> {
            val layout = first as d1.s_2
            // The view is added before k runs. The returned action handles disposal.
            layout.n.addView(layout, layout.o)
            layout.k(third as Function0<Unit>, fourth as d1.x_2, second as String, fifth as Z0.o_2)
            DisposeAction(8, layout)
        }
        */
        // stands twice: activity's own ActivityResultRegistry.register; reaches its private keyToCallback, parkedResults and pendingResults
        /*
        7 -> {
            // Registers the launcher with the activity result registry and delivers any pending result.
            val callback = StateCallback(19, fourth as MutableState<*>)
            val contract = fifth as h.c_2
            val registry = third as androidx.activity.result.j_2
            val key = second as String
            registry.d(key)
            registry.e.put(key, androidx.activity.result.f_2(contract, callback))
            val pending = registry.f
            // A parked result is delivered once and removed so it is never delivered again.
            if (pending.containsKey(key)) {
                val parked = pending.get(key)
                pending.remove(key)
                callback.b(parked)
            }
            val bundle = registry.g
            // A saved result is parsed through the contract and then removed from the bundle.
            val stored = androidx.work.impl.u_2.r(bundle, key) as androidx.activity.result.a_2?
            if (stored != null) {
                bundle.remove(key)
                callback.b(contract.c(stored.a, stored.b))
            }
            val launcher = androidx.activity.result.i_2(registry, key, contract, 1)
            val holder = first as f.a_2
            holder.a = launcher
            DisposeAction(9, holder)
        }
        */
        8 -> {
            // On success the form resets. On failure the input is kept so the user can retry.
            if (p1 as Boolean) {
                (second as MutableState<String>).value = ""
                (third as MutableState<Int>).value = 0
                (fourth as MutableState<Boolean>).value = false
                (fifth as MutableState<Any?>).value = null
            } else {
                Toast.makeText(first as Context, "Não foi possível enviar. Aguarde alguns segundos e tente de novo.", Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        3 -> throw IllegalStateException("kind 3 is compose-foundation code")
        4 -> throw IllegalStateException("kind 4 is navigation-compose code")
        5 -> throw IllegalStateException("kind 5 is navigation-runtime code")
        6 -> throw IllegalStateException("kind 6 is compose-ui code")
        7 -> throw IllegalStateException("kind 7 is activity code")
        else -> {
            val source = p1 as VipSource
            val pending = first as PendingSource
            val season = pending.season
            val launcher = fifth as PlayerRouteBuilder
            val context = second as Context
            // This is only a warning: the launch goes ahead either way.
            if (source.needsVpn) {
                Toast.makeText(context, "Esta fonte pode exigir VPN para abrir.", Toast.LENGTH_SHORT).show()
            }
            launcher.invoke(source, season, pending.episode, third as String, fourth as String)
            Unit
        }
    }
}
