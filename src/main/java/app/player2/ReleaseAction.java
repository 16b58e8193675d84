/*
 * One disposer type for many targets: kind chooses how target is cast and what cleanup runs, and
 * pairing a kind with the wrong target type fails with ClassCastException. Arrow cases do not fall
 * through, so exactly one cleanup runs per dispose.
 */
package app.player2;

import android.app.Activity;
import android.view.Window;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ReleaseAction implements Z.V_2 {

    // Selects which kind of target this disposer releases.
    public final int kind;
    public final Object target;

    public ReleaseAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            // Kinds 0 and 1 tolerate a null target and then do nothing.
            case 0 -> {
                androidx.core.view.v1_2 controller = (androidx.core.view.v1_2) target;
                if (controller != null) {
                    controller.a.M(7);
                }
            }
            case 1 -> {
                Activity activity = (Activity) target;
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.clearFlags(128);
                    }
                }
            }
            case 2 -> ((F.u_2) target).d = null;
            case 3 -> {
                F.E_2 holder = (F.E_2) target;
                // The count is read once before the loop, so release runs that many times even if
                // the count changes meanwhile.
                int count = holder.d.e();
                for (int i = 0; i < count; i++) {
                    holder.release();
                }
            }
            case 4 -> ((androidx.compose.foundation.text.selection.N_2) target).l();
            case 5 -> {
                // Teardown order: the popup's own d() first, then two calls with null, then
                // removing it as a global layout listener from popup.k, and last removing the view
                // from popup.m.
                V.w1_2 popup = (V.w1_2) target;

                popup.d();
                androidx.lifecycle.S.l(popup, null);
                android.support.v4.media.session.h_2.N(popup, null);

                popup.k.getViewTreeObserver().removeOnGlobalLayoutListener(popup);
                popup.m.removeViewImmediate(popup);
            }
            case 6 -> ((androidx.compose.ui.platform.r0_2) target).a.invoke();
            case 7 -> {
                d1.q_2 dialog = (d1.q_2) target;
                dialog.dismiss();
                dialog.d.d();
            }
            case 8 -> {
                d1.s_2 popup = (d1.s_2) target;
                popup.d();
                androidx.lifecycle.S.l(popup, null);
                popup.n.removeViewImmediate(popup);
            }
            case 9 -> {
                androidx.activity.result.d_2 launcher = ((f.a_2) target).a;
                R3.J_2 unit;
                if (launcher != null) {
                    launcher.b();
                    unit = R3.J_2.a;
                } else {
                    unit = null;
                }

                // A null launcher throws IllegalStateException instead of returning quietly.
                if (unit == null) {
                    throw new IllegalStateException("Launcher has not been initialized".toString());
                }
            }
            case 10 -> {
                // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks added or removed
                // during cancel do not disturb the loop.
                for (androidx.activity.d_2 callback : (CopyOnWriteArrayList<androidx.activity.d_2>) ((f.d_2) target).b) {
                    callback.cancel();
                }
            }
            case 11 -> ((y.n0_2) target).f();
            // Any kind outside 0 to 11, negatives included, expects an ExoPlayer.
            default -> ((ExoPlayer) target).release();
        }
    }
}
