/*
 * Resumption object for PlayerUtils.loadState: it keeps the resumed value in result, sets the sign
 * bit of flags and re-enters loadState with null or 0 in every argument but the last, which is
 * itself.
 */
package app.player2;

public final class LoadStateJob extends Y3.c_2 {

    public Z.C0_2 loadingState;
    public Z.C0_2 retryState;
    public Z.C0_2 playerState;
    public Z.C0_2 queueState;
    public Z.C0_2 subtitleState;
    public Object result;
    public int flags;

    public LoadStateJob(W3.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as being resumed.
        this.flags |= Integer.MIN_VALUE;

        return PlayerUtils.loadState(
                null,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                this
        );
    }
}
