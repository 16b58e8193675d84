package app.player2;

import android.content.Context;
import android.widget.Toast;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.List;
import java.util.Set;

/**
 * Decides what happens when playback ends: the sleep timer first, then auto-play, then the finish
 * flag; exactly one of the three runs per end event.
 */
public final class SleepTimerListener implements Player.Listener {

    public final Context context;
    public final boolean autoPlay;
    public final Z.C0_2 sleepTimerState;
    public final Z.C0_2 autoPlayState;
    public final Z.C0_2 nextEpisodeState;
    public final Z.C0_2 seasonState;
    public final Z.C0_2 episodeState;
    public final Z.C0_2 loadingState;
    public final Z.C0_2 errorState;
    public final Z.C0_2 retryState;
    public final Z.C0_2 progressState;
    public final Z.C0_2 bufferState;
    public final Z.C0_2 streamState;
    public final ExoPlayer player;
    public final DefaultTrackSelector trackSelector;
    public final Z.C0_2 subtitleState;
    public final Z.C0_2 audioState;
    public final Z.C0_2 videoState;
    public final Z.C0_2 resumeState;
    public final Z.C0_2 qualityState;
    public final Z.C0_2 finishState;
    public final String mediaId;
    public final String quality;
    public final Set languages;
    public final int index;

    public SleepTimerListener(
            int index,
            Z.C0_2 sleepTimerState,
            Z.C0_2 autoPlayState,
            Z.C0_2 nextEpisodeState,
            Z.C0_2 seasonState,
            Z.C0_2 episodeState,
            Z.C0_2 loadingState,
            Z.C0_2 errorState,
            Z.C0_2 retryState,
            Z.C0_2 progressState,
            Z.C0_2 bufferState,
            Z.C0_2 streamState,
            Z.C0_2 subtitleState,
            Z.C0_2 audioState,
            Z.C0_2 videoState,
            Z.C0_2 resumeState,
            Z.C0_2 qualityState,
            Z.C0_2 finishState,
            Context context,
            ExoPlayer player,
            DefaultTrackSelector trackSelector,
            String mediaId,
            String quality,
            Set languages,
            boolean autoPlay
    ) {
        this.context = context;
        this.autoPlay = autoPlay;
        this.sleepTimerState = sleepTimerState;
        this.autoPlayState = autoPlayState;
        this.nextEpisodeState = nextEpisodeState;
        this.seasonState = seasonState;
        this.episodeState = episodeState;
        this.mediaId = mediaId;
        this.index = index;
        this.quality = quality;
        this.languages = languages;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.retryState = retryState;
        this.progressState = progressState;
        this.bufferState = bufferState;
        this.streamState = streamState;
        this.player = player;
        this.trackSelector = trackSelector;
        this.subtitleState = subtitleState;
        this.audioState = audioState;
        this.videoState = videoState;
        this.resumeState = resumeState;
        this.qualityState = qualityState;
        this.finishState = finishState;
    }

    /**
     * Only the ended state is acted on; every other state change is ignored.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Z.C0_2 sleepState;

        // 4 is Player.STATE_ENDED
        if (playbackState == 4) {
            List entries = PlayerUtils.entries;

            sleepState = this.sleepTimerState;

            // The timer is checked before auto-play so an end-of-episode timer stops playback
            // instead of advancing; resetting it to OFF makes it apply to one ending only.
            if ((SleepTimerMode) sleepState.getValue() == SleepTimerMode.END) {
                sleepState.setValue(SleepTimerMode.OFF);
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.context, "Timer: fim do episódio. Boa noite!", 1).show();
                return;
            }
            // autoPlay is fixed at construction while autoPlayState is read at each ending;
            // advancing needs the first true and the second false. The state must hold a non-null
            // Boolean, or unboxing throws.
            if (this.autoPlay && !((Boolean) this.autoPlayState.getValue()).booleanValue()) {
                // The next-episode flag is cleared before the start job is launched.
                PlayerUtils.setNextEpisodeFlag(this.nextEpisodeState, false);
                x4.e_2 scope = s4.J_2.b();

                Z.C0_2 videoState = this.videoState;
                Z.C0_2 resumeState = this.resumeState;
                Z.C0_2 seasonState = this.seasonState;
                Z.C0_2 episodeState = this.episodeState;
                String mediaId = this.mediaId;
                int index = this.index;
                String quality = this.quality;
                Set languages = this.languages;
                Z.C0_2 autoPlayState = this.autoPlayState;
                Z.C0_2 nextEpisodeState = this.nextEpisodeState;
                Z.C0_2 loadingState = this.loadingState;
                Context context = this.context;
                Z.C0_2 errorState = this.errorState;
                Z.C0_2 retryState = this.retryState;
                Z.C0_2 progressState = this.progressState;
                Z.C0_2 bufferState = this.bufferState;
                Z.C0_2 streamState = this.streamState;
                ExoPlayer player = this.player;
                DefaultTrackSelector trackSelector = this.trackSelector;
                Z.C0_2 subtitleState = this.subtitleState;
                Z.C0_2 audioState = this.audioState;
                Z.C0_2 qualityState = this.qualityState;

                // The start job is launched and not awaited, so the listener returns while the job
                // runs.
                s4.K_2.k(scope, null, 0, new PlayerStartJob(
                        seasonState,
                        episodeState,
                        mediaId,
                        index,
                        quality,
                        languages,
                        autoPlayState,
                        nextEpisodeState,
                        loadingState,
                        context,
                        errorState,
                        retryState,
                        progressState,
                        bufferState,
                        streamState,
                        player,
                        trackSelector,
                        subtitleState,
                        audioState,
                        videoState,
                        resumeState,
                        qualityState,
                        null
                ), 3);
                return;
            }
            // Reached only when neither the timer nor auto-play took the ending.
            PlayerUtils.setFinishFlag(this.finishState, true);
        }
    }
}
