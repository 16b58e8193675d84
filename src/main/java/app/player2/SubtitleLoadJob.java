/*
 * Resumption object for PlayerUtils.loadSubtitle: it stores the resumed value in result, sets the
 * sign bit of flags and re-enters loadSubtitle. Its other public fields are not touched here.
 */
package app.player2;

import android.content.Context;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.solbetra.app.network.SubtitleSearchItem;

public final class SubtitleLoadJob extends Y3.c_2 {

    public Z.C0_2 audioState;
    public Z.C0_2 episodeState;
    public int flags;
    public Context context;
    public Z.C0_2 sourceState;
    public Z.C0_2 subtitleState;
    public Z.C0_2 progressState;
    public Z.C0_2 videoState;
    public Object result;
    public Z.C0_2 qualityState;
    public Z.C0_2 loadState;
    public SubtitleSearchItem subtitle;
    public DefaultTrackSelector trackSelector;
    /**
     * state is a separate field from flags; only flags receives the sign bit here.
     */
    public int state;

    public SubtitleLoadJob(W3.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as being resumed.
        this.flags |= Integer.MIN_VALUE;

        // Unlike the sibling jobs, this one is passed as the second argument, after a leading 0,
        // with null for every parameter after it.
        return PlayerUtils.loadSubtitle(
                0,
                this,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );
    }
}
