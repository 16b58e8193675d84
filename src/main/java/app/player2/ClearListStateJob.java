/*
 * Coroutine body that replaces the value of one state holder with kotlin.collections.v_2.a; invoke
 * creates a fresh job for the given arguments, runs it immediately and returns R3.J_2.a.
 */
package app.player2;

import java.util.List;

public final class ClearListStateJob extends Y3.k_2 implements j4.p_2 {

    public final Z.C0_2 state;

    public ClearListStateJob(Z.C0_2 state, W3.e_2 continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final W3.e_2 create(Object obj, W3.e_2 continuation) {
        return new ClearListStateJob(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearListStateJob job = (ClearListStateJob) create((s4.I_2) obj, (W3.e_2) obj2);
        R3.J_2 unit = R3.J_2.a;
        job.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X3.a_2 suspended = X3.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.h_2.Q(obj);

        kotlin.collections.v_2 emptyList = kotlin.collections.v_2.a;

        List entries = PlayerUtils.entries;

        // The write happens on every run with no check of the current value, so repeated runs
        // leave the state holding the same value.
        this.state.setValue(emptyList);

        return R3.J_2.a;
    }
}
