/*
 * Resumption object for PlayerUtils.playSources, whose public fields are not touched here apart
 * from result and flags. invokeSuspend records the resumed value, sets the sign bit of flags and
 * calls playSources again with itself as the final argument.
 */
package app.player2;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.solbetra.app.network.VipSource;

import java.util.Iterator;
import java.util.Set;

public final class LoadSourcesJob extends Y3.c_2 {

    public Z.C0_2 onEnd;
    public VipSource currentSource;
    public DefaultTrackSelector trackSelector;
    public Z.C0_2 subtitleState;
    public Z.C0_2 sourceState;
    public String mediaId;
    public Set languages;
    public Z.C0_2 queueState;
    public int flags;
    public int qualityIndex;
    public ExoPlayer player;
    public int attempt;
    public Z.C0_2 errorState;
    public int sourceIndex;
    public Z.C0_2 audioState;
    public Z.C0_2 videoState;
    public Context context;
    public Object result;
    public int languageIndex;
    public Z.C0_2 loadState;
    public Iterator sourceIterator;
    public Z.C0_2 progressState;
    public Z.C0_2 playerState;
    public Z.C0_2 finishState;
    public Z.C0_2 retryState;
    public Z.C0_2 resumeState;
    public Z.C0_2 qualityState;

    /**
     * The continuation passed in goes straight to the superclass; no field is set at construction.
     */
    public LoadSourcesJob(W3.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as being resumed.
        this.flags |= Integer.MIN_VALUE;
        // Every argument before this one is null or 0, so on this path playSources receives no
        // data through its parameters other than this object.
        return PlayerUtils.playSources(
                null,
                0,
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
                null,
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
