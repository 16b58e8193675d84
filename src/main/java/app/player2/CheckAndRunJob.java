/*
 * Coroutine body that runs the onEnd action at most once per run, and only when four states agree:
 * player status NONE, queue flag false, no subtitle value and source flag false. create builds a
 * fresh job carrying the same four states and action and keeps the received object in result.
 * invoke builds that copy, runs its body straight away and returns R3.J_2.a.
 */
package app.player2;

import java.util.List;

public final class CheckAndRunJob extends Y3.k_2 implements j4.p_2 {

    public final p0.q_2 onEnd;
    public final Z.C0_2 queueState;
    public final Z.C0_2 sourceState;
    public final Z.C0_2 playerState;
    public final Z.C0_2 subtitleState;
    public Object result;

    public CheckAndRunJob(
            Z.C0_2 playerState,
            Z.C0_2 queueState,
            Z.C0_2 subtitleState,
            Z.C0_2 sourceState,
            p0.q_2 onEnd,
            W3.e_2 continuation
    ) {
        super(2, continuation);
        this.playerState = playerState;
        this.queueState = queueState;
        this.subtitleState = subtitleState;
        this.sourceState = sourceState;
        this.onEnd = onEnd;
    }

    @Override
    public final W3.e_2 create(Object obj, W3.e_2 continuation) {
        CheckAndRunJob job = new CheckAndRunJob(
                this.playerState,
                this.queueState,
                this.subtitleState,
                this.sourceState,
                this.onEnd,
                continuation
        );
        job.result = obj;
        return job;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke works on a new job, so the result held by this instance is not changed by
        // the call.
        CheckAndRunJob job = (CheckAndRunJob) create((s4.I_2) obj, (W3.e_2) obj2);
        R3.J_2 unit = R3.J_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X3.a_2 suspended = X3.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.h_2.Q(obj);

        s4.I_2 scope = (s4.I_2) this.result;
        List entries = PlayerUtils.entries;

        // Conditions are checked left to right and stop at the first failing one, so the queue and
        // subtitle states are read only when the earlier checks pass, and the source flag only
        // when all three pass.
        if ((PlaybackStatus) this.playerState.getValue() == PlaybackStatus.NONE && !PlayerUtils.getQueueFlag(this.queueState) && (String) this.subtitleState.getValue() == null) {
            if (!PlayerUtils.getSourceFlag(this.sourceState)) {
                p0.q_2 action = this.onEnd;
                // A throwable from the action is caught and passed to h_2.n instead of leaving
                // invokeSuspend.
                try {
                    action.a();
                } catch (Throwable error) {
                    android.support.v4.media.session.h_2.n(error);
                }
            }
        }
        return R3.J_2.a;
    }
}
