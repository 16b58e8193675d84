/*
 * Player listener that reacts only to the ended playback state and picks one of three outcomes. A
 * sleep timer set to END wins: it is switched OFF, a toast is shown and nothing else happens.
 * Otherwise, when autoPlay is on and autoPlayState holds false, the next-episode flag is cleared
 * and a PlayerStartJob built from the stored states, ids and player objects is passed to s4.K_2.k.
 * In any remaining case the finish flag is set to true. Every other playback state is ignored.
 */
package app.player2;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.List;
import java.util.Set;

public final class SleepTimerListener implements Player.Listener {

    public final Context context;
    public final boolean autoPlay;
    public final MutableState sleepTimerState;
    public final MutableState autoPlayState;
    public final MutableState nextEpisodeState;
    public final MutableState seasonState;
    public final MutableState episodeState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState retryState;
    public final MutableState progressState;
    public final MutableState bufferState;
    public final MutableState streamState;
    public final ExoPlayer player;
    public final DefaultTrackSelector trackSelector;
    public final MutableState subtitleState;
    public final MutableState audioState;
    public final MutableState videoState;
    public final MutableState resumeState;
    public final MutableState qualityState;
    public final MutableState finishState;
    public final String mediaId;
    public final String quality;
    public final Set languages;
    public final int index;

    /**
     * Argument order differs from field order: index comes first, the states follow, then context,
     * player, track selector, media id, quality and languages, with autoPlay last; callers must
     * match this order exactly because most parameters share the MutableState type and a swap
     * would not be caught.
     */
    public SleepTimerListener(
            int index,
            MutableState sleepTimerState,
            MutableState autoPlayState,
            MutableState nextEpisodeState,
            MutableState seasonState,
            MutableState episodeState,
            MutableState loadingState,
            MutableState errorState,
            MutableState retryState,
            MutableState progressState,
            MutableState bufferState,
            MutableState streamState,
            MutableState subtitleState,
            MutableState audioState,
            MutableState videoState,
            MutableState resumeState,
            MutableState qualityState,
            MutableState finishState,
            Context context,
            ExoPlayer player,
            DefaultTrackSelector trackSelector,
            String mediaId,
            String quality,
            Set languages,
            boolean autoPlay
    ) {
        this.context = context;
        // autoPlay is fixed at construction, while autoPlayState is read fresh each time playback
        // ends, so both must agree before the PlayerStartJob path is taken.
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

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        MutableState sleepState;

        // 4 is Player.STATE_ENDED
        if (playbackState == 4) {
            List entries = PlayerUtils.entries;

            sleepState = this.sleepTimerState;

            // The returns in this method make the three outcomes exclusive: a timer stop skips
            // both the auto-play job and the finish flag.
            if ((SleepTimerMode) sleepState.getValue() == SleepTimerMode.END) {
                sleepState.setValue(SleepTimerMode.OFF);
                Toast.makeText(this.context, "Timer: fim do episódio. Boa noite!", 1).show();
                return;
            }
            // Example: autoPlay true with autoPlayState false starts a job; autoPlay true with
            // autoPlayState true, or autoPlay false, falls through to the finish flag.
            if (this.autoPlay && !((Boolean) this.autoPlayState.getValue()).booleanValue()) {
                // The next-episode flag is set to false before the job is handed off, so it
                // already reads false when the job begins.
                PlayerUtils.setNextEpisodeFlag(this.nextEpisodeState, false);
                x4.e_2 scope = s4.J_2.b();

                // Each field is copied into a local and passed to PlayerStartJob in the order that
                // constructor takes them, which is not the field order; seasonState and
                // episodeState lead and qualityState ends the list.
                MutableState videoState = this.videoState;
                MutableState resumeState = this.resumeState;
                MutableState seasonState = this.seasonState;
                MutableState episodeState = this.episodeState;
                String mediaId = this.mediaId;
                int index = this.index;
                String quality = this.quality;
                Set languages = this.languages;
                MutableState autoPlayState = this.autoPlayState;
                MutableState nextEpisodeState = this.nextEpisodeState;
                MutableState loadingState = this.loadingState;
                Context context = this.context;
                MutableState errorState = this.errorState;
                MutableState retryState = this.retryState;
                MutableState progressState = this.progressState;
                MutableState bufferState = this.bufferState;
                MutableState streamState = this.streamState;
                ExoPlayer player = this.player;
                DefaultTrackSelector trackSelector = this.trackSelector;
                MutableState subtitleState = this.subtitleState;
                MutableState audioState = this.audioState;
                MutableState qualityState = this.qualityState;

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
                        qualityState
                ), 3);
                return;
            }
            // Reached only when the sleep timer is not END and the auto-play condition fails.
            PlayerUtils.setFinishFlag(this.finishState, true);
        }
    }
}
