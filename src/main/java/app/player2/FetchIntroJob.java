/*
 * Resumption object for IntroRepository.fetchIntro: it records the resumed value, sets the sign
 * bit of flags and calls fetchIntro again on the same repository with zero arguments and itself
 * last.
 */
package app.player2;

public final class FetchIntroJob extends Y3.c_2 {

    public final IntroRepository source;
    public String url;
    public int flags;
    public Object result;

    public FetchIntroJob(IntroRepository source, W3.e_2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;
        // The sign bit marks this continuation as being resumed.
        this.flags |= Integer.MIN_VALUE;

        return source.fetchIntro(
                0,
                0,
                0,
                0L,
                this
        );
    }
}
