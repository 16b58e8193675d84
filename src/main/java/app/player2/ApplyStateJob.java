/*
 * Resumption object for PlayerUtils.applyState: it records the value it is resumed with in result,
 * sets the sign bit of count and calls applyState again, passing itself as the last argument and
 * null or zero for every other one.
 */
package app.player2;

public final class ApplyStateJob extends Y3.c_2 {

    public Z.C0_2 inputState;
    public Z.C0_2 outputState;
    public Z.C0_2 flagState;
    public Object result;
    public int count;

    public ApplyStateJob(W3.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as being resumed.
        this.count |= Integer.MIN_VALUE;

        return PlayerUtils.applyState(
                null,
                0,
                null,
                null,
                null,
                null,
                null,
                this
        );
    }
}
