/*
 * Orders objects by a delegate comparator and, only when the delegate reports a tie, breaks it
 * with a second rule chosen by kind. The delegate always runs first, before the switch, so it must
 * accept whatever object type the chosen kind casts to; a mismatched pairing fails with
 * ClassCastException.
 */
package app.player2;

import com.solbetra.app.network.VipSource;

import java.util.Comparator;

import app.live.LiveSourceGroup;

public final class ChainedComparator implements Comparator {

    public final Comparator delegate;
    public final int kind;

    /**
     * The one-argument form fixes kind to 1, the tie-breaker over the c field of L0.n_2 values.
     */
    public ChainedComparator(Comparator delegate) {
        this.kind = 1;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object obj, Object obj2) {

        int firstTry = this.delegate.compare(obj, obj2);

        switch (this.kind) {
            case 0 -> {
                if (firstTry != 0) {
                    return firstTry;
                }
                // Null priorities count as 0; the second object's priority is passed first, the
                // reverse of the argument order used by the kind 2 and default branches.
                Integer priorityB = ((VipSource) obj2).getPriority();
                Integer priorityA = ((VipSource) obj).getPriority();
                return android.support.v4.media.session.h_2.l(
                        priorityB != null ? priorityB : Integer.valueOf(0),
                        priorityA != null ? priorityA : Integer.valueOf(0)
                );
            }
            case 1 -> {
                if (firstTry != 0) {
                    return firstTry;
                }

                androidx.compose.ui.node.c_2 aObj = ((L0.n_2) obj).c;
                androidx.compose.ui.node.c_2 bObj = ((L0.n_2) obj2).c;
                return androidx.compose.ui.node.c_2.K.compare(aObj, bObj);
            }
            case 2 -> {
                return firstTry != 0 ? firstTry : android.support.v4.media.session.h_2.l(
                        Integer.valueOf(((L0.n_2) obj).g),
                        Integer.valueOf(((L0.n_2) obj2).g)
                );

            }
            // Any kind other than 0, 1 or 2 lands here and expects LiveSourceGroup values.
            default -> {
                return firstTry != 0 ? firstTry : android.support.v4.media.session.h_2.l(
                        Integer.valueOf(((Number) kotlin.collections.n_2.i0(((LiveSourceGroup) obj).numbers)).intValue()),
                        Integer.valueOf(((Number) kotlin.collections.n_2.i0(((LiveSourceGroup) obj2).numbers)).intValue())
                );
            }
        }
    }

    public ChainedComparator(Comparator delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
