/*
 * Plays a reel story's episodes in one ExoPlayer under a top bar and a progress line, starting
 * from the saved "index:position" resume entry when there is one. The episode index is a Compose
 * state; each change recomposes the screen and relaunches the effect that loads that episode's
 * URL, seeks only when the index matches the saved one, then prepares and plays. Two
 * DisposableEffects keyed on the player give it, with the error, pause, episode list, preferences
 * and index states, to PlayerInteraction and PlayerDisposableEffect for as long as the screen is
 * composed. The overlay reads the progress, error and index states that these helpers and the
 * poller are given.
 */
package app.reel

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.prefs.ReelPreferences
import app.util.resumeKey
import com.solbetra.app.network.ReelEpisode
import reels.player.AttachPlayerCoroutine
import reels.player.NextEpisodeAction
import reels.player.PendingReelSession
import reels.player.PlaybackProgressPoller
import reels.player.PlayerDisposableEffect
import reels.player.PlayerInteraction
import reels.player.ReelsTopBarContent

/**
 * The story player: plays the story's episodes one after another from where it last stopped, with
 * the top bar (back, title, like, next) and a progress line; a tap pauses or resumes.
 */
@Composable
fun PendingReelPlayer(reel: PendingReelSession, onBack: () -> Unit) {
    val context = LocalContext.current
    val story = reel.story
    // The list is copied once per reel, so each recomposition reuses the same list instance that
    // PlayerDisposableEffect receives.
    val episodes = remember(reel) { ArrayList(reel.episodes) }
    // This preferences file holds both the likes that ReelPreferences keys per user and this
    // story's resume entry.
    val preferences = remember { context.getSharedPreferences("reels", Context.MODE_PRIVATE) }
    // resumeKey turns this into the preference name under which the resume entry is read.
    val episodeKey = "reel_${story.id}"
    // A saved "index:position" resumes the story; else it starts at reel.startEpisode.
    val resume = remember { preferences.getString(resumeKey(episodeKey), null)?.split(":")?.mapNotNull { it.toLongOrNull() } }
    // The index is zero-based while reel.startEpisode counts from 1, so startEpisode 1 gives index
    // 0; a saved "2:45000" gives index 2 instead. Without a key, remember reads the resume entry
    // only once.
    val episodeIndex = remember { mutableIntStateOf(resume?.getOrNull(0)?.toInt() ?: (reel.startEpisode - 1)) }
    val errorState = remember { mutableStateOf<String?>(null) }
    // Both states are handed to PlayerDisposableEffect; apart from that, the only write here is
    // the episode effect clearing the error.
    val pausedState = remember { mutableStateOf(true) }
    val progress = remember { mutableFloatStateOf(0f) }
    val liked = remember { mutableStateOf(ReelPreferences.isLiked(preferences, story.id)) }
    // The player is built once and kept across recompositions; the effects keyed on it tie its use
    // to this composition.
    val player = remember { ExoPlayer.Builder(context).build() }

    DisposableEffect(player) { PlayerInteraction(player, 2).invoke(this) as DisposableEffectResult }
    DisposableEffect(player) {
        PlayerDisposableEffect(player, errorState, pausedState, episodes, preferences, episodeKey, episodeIndex)
            .invoke(this) as DisposableEffectResult
    }
    // Reading intValue here makes the screen recompose when the index changes, and the
    // LaunchedEffect keyed on it then restarts for the new episode.
    val index = episodeIndex.intValue
    // An index past the list gives null, so the effect returns without loading anything and the
    // episode title line is left out.
    val episode = episodes.getOrNull(index) as ReelEpisode?
    LaunchedEffect(index) {
        val url = episode?.video_url ?: return@LaunchedEffect
        errorState.value = null
        player.setMediaItem(MediaItem.fromUri(url))
        // The saved position belongs only to the episode it was saved for: with "2:45000" and
        // index 2 the player seeks to 45000 ms; a missing position seeks to 0. Because resume is
        // remembered, coming back to that index later seeks again.
        if (resume != null && resume.getOrNull(0)?.toInt() == index) player.seekTo(resume.getOrElse(1) { 0L })
        player.prepare()
        player.play()
    }
    // PlaybackProgressPoller is the effect's body, keyed on the player, and it is given the
    // progress state that the bar below reads.
    LaunchedEffect(player, block = PlaybackProgressPoller(player, progress))

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // The factory builds the PlayerView once through kind 3, update applies kind 1 on later
        // recompositions, and pointerInput keyed on the player installs AttachPlayerCoroutine as
        // its gesture handler.
        AndroidView(
            factory = { PlayerInteraction(player, 3).invoke(it) as PlayerView },
            update = { PlayerInteraction(player, 1).invoke(it) },
            modifier = Modifier.fillMaxSize().pointerInput(player, AttachPlayerCoroutine(player)),
        )
        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { ReelsTopBarContent.backIcon() }
                Column(Modifier.weight(1f)) {
                    Text(story.title.orEmpty(), color = Color.White, fontWeight = FontWeight.Bold)
                    if (episode != null) {
                        Text(episode.title.orEmpty(), color = Color.White)
                    }
                }
                // The label state is re-read from preferences after the toggle rather than flipped
                // locally, so it shows what is stored.
                TextButton(onClick = {
                    ReelPreferences.toggleLiked(preferences, story.id)
                    liked.value = ReelPreferences.isLiked(preferences, story.id)
                }) { Text(if (liked.value) "Curtido" else "Curtir", color = Color.White) }
                // NextEpisodeAction receives the index state that drives the loading effect above.
                IconButton(onClick = NextEpisodeAction(episodeIndex, 0)) { ReelsTopBarContent.nextIcon() }
            }
            LinearProgressIndicator(progress = { progress.floatValue }, modifier = Modifier.fillMaxWidth())
            errorState.value?.let { Text(it, color = Color.White) }
        }
    }
}
