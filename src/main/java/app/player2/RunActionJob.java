/*
 * Coroutine body that runs a stored action once and catches any throwable it raises, passing it to
 * h_2.n. invoke creates a fresh job from the given arguments, runs its body immediately and always
 * returns R3.J_2.a.
 */
package app.player2;

public final class RunActionJob extends Y3.k_2 implements j4.p_2 {

    public Object result;
    public final p0.q_2 action;

    public RunActionJob(p0.q_2 action, W3.e_2 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final W3.e_2 create(Object obj, W3.e_2 continuation) {
        RunActionJob job = new RunActionJob(this.action, continuation);
        job.result = obj;
        return job;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RunActionJob job = (RunActionJob) create((s4.I_2) obj, (W3.e_2) obj2);
        R3.J_2 unit = R3.J_2.a;
        job.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X3.a_2 suspended = X3.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.h_2.Q(obj);

        s4.I_2 scope = (s4.I_2) this.result;
        p0.q_2 action = this.action;

        // Catching Throwable covers errors as well as exceptions, so nothing from the action
        // propagates out of invokeSuspend.
        try {
            action.a();
        } catch (Throwable error) {
            android.support.v4.media.session.h_2.n(error);
        }
        return R3.J_2.a;
    }
}
