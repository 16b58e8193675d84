package app.player2;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.api.WatchProgressRepository;

public final class PlaybackReleaser implements Z.V_2 {

    public final String showId;
    public final String episodeId;
    public final ExoPlayer player;
    public final WatchProgressRepository onFinished;
    public final int episodeNumber;
    public final String title;
    public final String subtitle;
    public final Z.C0_2 progressState;
    public final Z.C0_2 qualityState;
    public final Z.C0_2 seasonState;

    public PlaybackReleaser(
            int episodeNumber,
            Z.C0_2 progressState,
            Z.C0_2 qualityState,
            Z.C0_2 seasonState,
            ExoPlayer player,
            String showId,
            String episodeId,
            String title,
            String subtitle,
            WatchProgressRepository onFinished
    ) {
        this.showId = showId;
        this.episodeId = episodeId;
        this.player = player;
        this.onFinished = onFinished;
        this.episodeNumber = episodeNumber;
        this.title = title;
        this.subtitle = subtitle;
        this.progressState = progressState;
        this.qualityState = qualityState;
        this.seasonState = seasonState;
    }

    /**
     * Schedules a progress save only when both ids are non-null, then always releases the player.
     */
    @Override
    public final void dispose() {
        String showId = this.showId;
        Player player = this.player;

        if (showId != null && this.episodeId != null) {
            // Milliseconds are truncated to whole seconds, e.g. 90999 ms gives 90.
            int positionSec = (int) (player.getCurrentPosition() / 1000);
            int durationSec = (int) (player.getDuration() / 1000);

            // A duration of zero whole seconds or less skips the save, so media under one second
            // long is never recorded.
            if (durationSec > 0) {
                s4.j0_2 scope = s4.j0_2.a;
                z4.c_2 dispatcher = s4.V_2.b;

                Z.C0_2 progressState = this.progressState;
                Z.C0_2 qualityState = this.qualityState;
                WatchProgressRepository onFinished = this.onFinished;
                String episodeId = this.episodeId;
                int episodeNumber = this.episodeNumber;
                String title = this.title;
                String subtitle = this.subtitle;
                Z.C0_2 seasonState = this.seasonState;

                // The save job is launched and not awaited; it gets the references read above, so
                // dispose returns without waiting for it.
                s4.K_2.k(scope, dispatcher, 0, new LoadSubtitlesJob(
                        onFinished,
                        episodeId,
                        showId,
                        episodeNumber,
                        title,
                        subtitle,
                        positionSec,
                        durationSec,
                        progressState,
                        qualityState,
                        seasonState,
                        null
                ), 2);
            }
        }
        // Position and duration must be read before this call, since the player is released here
        // on every path.
        player.release();
    }
}
