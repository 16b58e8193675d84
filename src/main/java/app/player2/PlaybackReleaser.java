/*
 * Compose disposable-effect result that, when disposed, may hand the player's watch position to a
 * background job and then releases the player. Progress is handed off only when show and episode
 * ids are both present and the duration comes to at least one whole second; otherwise it is
 * dropped. The player is released in every case, after its position and duration have been read.
 */
package app.player2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.api.WatchProgressRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class PlaybackReleaser implements DisposableEffectResult {

    public final String showId;
    public final String episodeId;
    public final ExoPlayer player;
    public final WatchProgressRepository onFinished;
    public final int episodeNumber;
    public final String title;
    public final String subtitle;
    public final MutableState progressState;
    public final MutableState qualityState;
    public final MutableState seasonState;

    public PlaybackReleaser(
            int episodeNumber,
            MutableState progressState,
            MutableState qualityState,
            MutableState seasonState,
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

    @Override
    public final void dispose() {
        String showId = this.showId;
        Player player = this.player;

        if (showId != null && this.episodeId != null) {
            // Both values are read here, before player.release() below; integer division
            // truncates, so 90500 ms becomes 90 seconds.
            int positionSec = (int) (player.getCurrentPosition() / 1000);
            int durationSec = (int) (player.getDuration() / 1000);

            // A duration under 1000 ms, or a non-positive one, gives 0 or less here and no job is
            // started.
            if (durationSec > 0) {
                // GlobalScope with the IO dispatcher ties the work to no composition, so it can
                // keep running after this effect and its screen are gone.
                CoroutineScope scope = GlobalScope.INSTANCE;
                CoroutineDispatcher dispatcher = Dispatchers.getIO();

                MutableState progressState = this.progressState;
                MutableState qualityState = this.qualityState;
                WatchProgressRepository onFinished = this.onFinished;
                String episodeId = this.episodeId;
                int episodeNumber = this.episodeNumber;
                String title = this.title;
                String subtitle = this.subtitle;
                MutableState seasonState = this.seasonState;

                // Fields are copied into locals and passed with the computed seconds into
                // LoadSubtitlesJob, which also receives the WatchProgressRepository held in
                // onFinished.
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
                        seasonState
                ), 2);
            }
        }
        player.release();
    }
}
