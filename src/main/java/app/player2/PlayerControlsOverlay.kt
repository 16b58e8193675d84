/*
 * Draws the player's control layer as one full-screen Box of stacked pieces: two gradient shades,
 * a header with the title and toggle buttons, a centre row with seek-back, play/pause and
 * seek-forward, and a bottom column with time labels, the seek bar and a row of chips. The class
 * only stores holders and collaborators handed in by its creator. invoke reads those holders, so
 * Compose redraws the overlay whenever a value it read changes. Each button gets an action object
 * built from the same holders, and writes those actions make show up on the next recomposition.
 * Star-projected holders are narrowed to the type each action expects through typed, defined at
 * the bottom.
 */
package app.player2

import app.favorites.ActionLambda as PlayerAction
import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.ui.callbacks.StateToggleAction as StateAction
import app.player2.ContentLambda as SeekDragAction
import app.player2.LabeledChip as ActionButton
import app.player2.ActionButton as ControlChip
import app.player2.MenuActionHandler as OverlayAction
import app.player2.PlayerSetupLauncher as NextEpisodeAction
import app.player2.ProgressSlider as SeekBar
import app.player2.ResetStateAction as LockAction
import app.player2.SeekAction as SeekStepAction
import app.player2.SeekCallback as SeekCommitAction
import app.player2.SourceRefreshLauncher as ServerSwitchAction
import app.player2.formatDuration as formatTime
import app.offline.DownloadEntry
import app.offline.OfflineDownloader

/**
 * The player's controls, drawn inside the AnimatedVisibility that shows and hides them (host:
 * PictureInPictureHelper.openPlayer). Every piece of shared state comes in as a holder. Reads inside invoke are tracked by Compose,
 * and writes made by the actions show up on the next recomposition.
 */
class PlayerControlsOverlay(
    val onBack: () -> Unit,
    val title: MutableState<String>,
    val isSeries: Boolean,
    val season: MutableState<Int>,
    val episode: MutableState<Int>,
    val sourceLabels: MutableState<Map<String, String>>,
    val selectedSource: MutableState<String>,
    val sleepTimer: MutableState<SleepTimerMode>,
    val controlsLocked: MutableState<*>,
    val lockHint: MutableState<*>,
    val activePanel: MutableState<*>,
    val controlsVisible: MutableState<*>,
    val context: Context,
    val player: ExoPlayer,
    val lastInteraction: MutableState<*>,
    val seekHint: MutableState<*>,
    val seekHintVisible: MutableState<*>,
    val seekHintAmount: MutableState<*>,
    val playFocusRequester: FocusRequester,
    val accentColor: Color,
    val isPlaying: MutableState<Boolean>,
    val isBuffering: MutableState<Boolean>,
    val isSeeking: MutableState<Boolean>,
    val seekPosition: MutableState<Long>,
    val position: MutableState<Long>,
    val bufferedPosition: MutableState<Long>,
    val duration: MutableState<Long>,
    val mediaId: Int,
    val progressId: Int,
    val progressStore: MutableState<*>,
    val progressHistory: MutableState<*>,
    val mediaType: String,
    val subtitleSelection: MutableState<String>,
    val externalSubtitleLoaded: MutableState<Boolean>,
    val audioTracks: MutableState<List<*>>,
    val downloads: State<List<DownloadEntry>>,
    val posterPath: String,
    val serverList: MutableState<*>,
    val streamUrl: MutableState<*>,
    val serverLoading: MutableState<*>,
    val playbackSpeed: MutableState<Float>,
    val aspectMode: MutableState<AspectMode>,
    val loadingNext: MutableState<Boolean>,
    val externalId: String,
    val knownEpisodes: Set<*>,
    val episodeCache: MutableState<*>,
    val seasonCache: MutableState<*>,
    val mediaItemState: MutableState<*>,
    val trackSelector: DefaultTrackSelector,
    val subtitleOptions: MutableState<*>,
    val audioOptions: MutableState<*>,
    val resumePosition: MutableState<*>,
    val errorState: MutableState<*>,
) {
    // UNCHECKED_CAST is suppressed because the PlayerAction results are cast to () -> Unit and
    // star-projected holders are cast through typed(). A holder of the wrong type would therefore
    // fail only later, when the action actually reads or writes it.
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Children of this Box are drawn in order, so the two shades sit underneath the header,
        // centre row and bottom column that follow. Each piece places itself with align.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Top shade behind the header
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .align(Alignment.TopCenter)
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Black.copy(alpha = 0.75f), Color.Transparent)
                        )
                    ),
            )
            // Bottom shade behind the seek bar and chips
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(190.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f))
                        )
                    ),
            )
            // In the header row, the title column takes weight 1f, so it is the part that shrinks
            // while the back, lock, floating-window and settings buttons keep their 40.dp size.
            // statusBarsPadding keeps the row below the status bar. The floating-window action is
            // not wrapped in remember, so it is built again on each recomposition.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(12.dp, 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    ActionButton(
                        icon = Icons.Filled.ArrowBack,
                        contentDescription = "Voltar",
                        onClick = onBack,
                        size = 40.dp,
                        height = 22.dp,
                    )
                    Column(
                        modifier = Modifier
                            .weight(1f),
                        content = {
                            Text(
                                text = title.value,
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                            )
                            val lines = buildList {
                                // The second line is built from up to three parts joined with " ·
                                // ". For example, season 2, episode 5, a source label "X" and the
                                // timer off give "Temporada 2 · Episódio 5 · X".
                                if (isSeries) {
                                    add(
                                        "Temporada " + season.value + " · Episódio " + episode.value
                                    )
                                }
                                // The label is looked up by the selected source key. A key missing
                                // from the map yields null and adds nothing, so only the other
                                // parts remain.
                                val label = sourceLabels.value[selectedSource.value]
                                if (label != null) {
                                    add(label)
                                }
                                // Any mode other than OFF adds its own label, so the timer stays
                                // visible in the header for as long as it is set.
                                if (sleepTimer.value != SleepTimerMode.OFF) {
                                    add("Timer: " + sleepTimer.value.label)
                                }
                            }
                            val text2 = lines.joinToString(" · ")
                            if (text2.isNotBlank()) {
                                // This text is drawn only when at least one part was added. For a
                                // movie with no matching label and no timer, the list is empty,
                                // joinToString returns an empty string, and the second line is
                                // left out entirely.
                                Text(
                                    text = text2,
                                    color = Color.White.copy(alpha = 0.7f),
                                    fontSize = 12.sp,
                                    maxLines = 1,
                                )
                            }
                        },
                    )
                    val onLock = remember {
                        // remember with no keys builds this action once and keeps the same
                        // instance across recompositions. It holds the lock, hint, panel and
                        // visibility holders as typed MutableStates, plus a trailing 0 argument.
                        LockAction(controlsLocked.typed(), lockHint.typed(), activePanel.typed(), controlsVisible.typed(), 0)
                    }
                    ActionButton(
                        icon = Icons.Filled.LockOpen,
                        contentDescription = "Travar tela",
                        onClick = onLock,
                        size = 40.dp,
                        height = 20.dp,
                    )
                    ActionButton(
                        icon = Icons.Filled.PictureInPictureAlt,
                        contentDescription = "Janela flutuante",
                        onClick = PlayerAction(4, context, player) as () -> Unit,
                        size = 40.dp,
                        height = 20.dp,
                    )
                    val onSettings = remember { OverlayAction(0, activePanel.typed(), lastInteraction.typed()) }
                    ActionButton(
                        icon = Icons.Filled.Settings,
                        contentDescription = "Ajustes",
                        onClick = onSettings,
                        size = 40.dp,
                        height = 20.dp,
                    )
                },
            )
            // The two step buttons differ only in the last SeekStepAction argument: 0 for back and
            // 1 for forward. Both receive the same seek-hint holders. They are not remembered, so
            // new instances are built on every recomposition.
            Row(
                modifier = Modifier
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(36.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    ActionButton(
                        icon = Icons.Filled.Replay10,
                        contentDescription = "Voltar 10 segundos",
                        onClick = SeekStepAction(player, seekHint.typed(), seekHintVisible.typed(), seekHintAmount.typed(), lastInteraction.typed(), 0),
                        size = 56.dp,
                        height = 32.dp,
                    )
                    Box(contentAlignment = Alignment.Center) {
                        // The icon and its description both follow isPlaying, so the button flips
                        // between Pause and PlayArrow whenever that holder changes.
                        // playFocusRequester is attached to this button alone, so requesting it
                        // moves focus to play/pause. The toggle action gets lastInteraction as the
                        // raw holder, not through typed().
                        ActionButton(
                            icon = if (isPlaying.value) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                            contentDescription = if (isPlaying.value) "Pausar" else "Tocar",
                            onClick = PlayerAction(5, player, lastInteraction) as () -> Unit,
                            size = 76.dp,
                            height = 44.dp,
                            enabled = true,
                            accentColor = Color.White,
                            focusRequester = playFocusRequester,
                        )
                        // The spinner is declared after the button in the same centred Box, so it
                        // is drawn on top of it. At 82.dp it is 6.dp wider than the 76.dp button,
                        // forming a ring around it while isBuffering is true.
                        if (isBuffering.value) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(82.dp),
                                color = accentColor,
                                strokeWidth = 3.dp,
                            )
                        }
                    }
                    ActionButton(
                        icon = Icons.Filled.Forward10,
                        contentDescription = "Avançar 10 segundos",
                        onClick = SeekStepAction(player, seekHint.typed(), seekHintVisible.typed(), seekHintAmount.typed(), lastInteraction.typed(), 1),
                        size = 56.dp,
                        height = 32.dp,
                    )
                },
            )
            // The bottom block holds the time row and, below it, the chip row, which is padded
            // above the navigation bar; displayCutoutPadding keeps both clear of a cutout. The
            // right time label shows the time remaining from shownPosition. For example, duration
            // 600000 ms and position 150000 ms give "-" plus formatTime(450000). A position past
            // the end is clamped to 0, and a duration of 0 or less shows "--:--".
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .displayCutoutPadding()
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                content = {
                    // While dragging, the labels follow the drag position instead of the player
                    val shownPosition = if (isSeeking.value) seekPosition.value else position.value
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            Text(
                                text = formatTime(shownPosition),
                                color = Color.White,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                            )
                            val onSeekChange = remember {
                                // This action receives the isSeeking and seekPosition holders that
                                // shownPosition reads, plus lastInteraction widened to Any?. The
                                // lambda handed to SeekBar passes its (position, dragging) pair on
                                // in reverse order, as (dragging, position). The commit action
                                // below is not remembered and gets the position holder itself.
                                SeekDragAction(isSeeking, seekPosition, lastInteraction as Any?, 0)
                            }
                            val onSeekInteraction = remember { StateAction(lastInteraction.typed(), 4) as () -> Unit }
                            SeekBar(
                                position.value,
                                bufferedPosition.value,
                                duration.value,
                                accentColor,
                                { position: Long, dragging: Boolean -> onSeekChange(dragging, position) },
                                SeekCommitAction(
                                    isSeries,
                                    context,
                                    mediaId,
                                    progressId,
                                    player,
                                    progressStore.typed(),
                                    progressHistory.typed(),
                                    position.typed(),
                                    lastInteraction.typed()
                                ),
                                Modifier
                                    .weight(1f)
                                    .padding(horizontal = 12.dp),
                                null,
                                onSeekInteraction,
                            )
                            Text(
                                text = if (duration.value > 0L) "-" + formatTime(
                                    (duration.value - shownPosition).coerceAtLeast(0L)
                                ) else "--:--",
                                color = Color.White.copy(alpha = 0.8f),
                                fontSize = 13.sp,
                            )
                        },
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .windowInsetsPadding(WindowInsets.navigationBars)
                            .padding(top = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // isSeries is a constructor val, so this branch and its remembered action
                        // are either present or absent for the whole life of this overlay
                        // instance.
                        if (isSeries) {
                            val onEpisodes = remember { OverlayAction(1, activePanel.typed(), lastInteraction.typed()) }
                            ControlChip(
                                label = "Episódios",
                                icon = Icons.Filled.VideoLibrary,
                                onClick = onEpisodes,
                            )
                        }
                        // The check mark appears when the selection is anything other than
                        // "Desligada" or when an external subtitle is loaded. Only "Desligada"
                        // with nothing external gives the plain "Legendas".
                        val subtitleLabel =
                            if (subtitleSelection.value == "Desligada" && !externalSubtitleLoaded.value) "Legendas"
                            else "Legendas ✓"
                        // The settings, episodes, subtitles, audio and speed actions are all
                        // OverlayAction over activePanel and lastInteraction. They differ only in
                        // the first argument, which runs from 0 to 4 in that order.
                        val onSubtitles = remember { OverlayAction(2, activePanel.typed(), lastInteraction.typed()) }
                        ControlChip(
                            label = subtitleLabel,
                            icon = Icons.Filled.Subtitles,
                            onClick = onSubtitles,
                        )
                        // The chip appears only when audioTracks has entries. Because the check
                        // runs on every recomposition, the chip shows up once the list is filled.
                        if (audioTracks.value.isNotEmpty()) {
                            val onAudio = remember { OverlayAction(3, activePanel.typed(), lastInteraction.typed()) }
                            ControlChip(
                                label = "Áudio",
                                icon = Icons.Filled.Audiotrack,
                                onClick = onAudio,
                            )
                        }
                        // The download chip is shown only for movies and series; any other
                        // mediaType gets no chip at all.
                        if (mediaType == "movie" || isSeries) {
                            // The key is built from "tv" or "movie", the id, the season and the
                            // episode, and is then compared with each DownloadEntry.id. Season and
                            // episode are passed for movies as well.
                            val downloadId = OfflineDownloader.contentKey(
                                if (isSeries) "tv" else "movie",
                                mediaId,
                                season.value,
                                episode.value
                            )
                            // If no entry matches, the result is null. If two entries share an id,
                            // the first one in list order wins.
                            val entry = downloads.value
                                .firstOrNull { it.id == downloadId }
                            val r: String
                            // A failed download is labelled like a missing one, so the chip offers
                            // "Baixar" again. The entry itself, even a failed one, is still handed
                            // to DownloadClickAction below.
                            r = if (entry != null && entry.download.state != Download.STATE_FAILED) {
                                when {
                                    entry.isCompleted -> "Baixado ✓"
                                    // When progress is 0 or less but bytes have arrived, the size
                                    // is shown using Long division: 5,767,168 bytes / 1048576 = 5,
                                    // giving "Baixando 5 MB". Otherwise progress is truncated to
                                    // an Int, so 42.9f gives "Baixando 42%". An entry with both 0
                                    // progress and 0 bytes shows "Baixando 0%".
                                    entry.progress <= 0f && entry.download.bytesDownloaded > 0L ->
                                        "Baixando " + entry.download.bytesDownloaded / 1048576 + " MB"
                                    else -> "Baixando " + entry.progress.toInt() + "%"
                                }
                            } else {
                                "Baixar"
                            }
                            // The action is rebuilt on every recomposition and receives the entry
                            // object itself, not the key, along with the holders. enabled is true
                            // only when that entry exists and is completed.
                            ControlChip(
                                label = r,
                                icon = Icons.Filled.Download,
                                onClick = DownloadClickAction(
                                    entry,
                                    context,
                                    mediaId,
                                    isSeries,
                                    posterPath,
                                    selectedSource,
                                    season,
                                    episode,
                                    title,
                                    sourceLabels,
                                    lastInteraction
                                ),
                                enabled = entry != null && entry.isCompleted,
                                accentColor = accentColor,
                            )
                        }
                        // Keyed on mediaType and mediaId, so the action is rebuilt only when one
                        // of those changes. Season, episode, source and the other values go in as
                        // holders rather than current values, so their changes do not require a
                        // rebuild.
                        val onServer = remember(mediaType, mediaId) {
                            ServerSwitchAction(
                                serverList.typed(),
                                mediaType,
                                mediaId,
                                season.typed(),
                                episode.typed(),
                                selectedSource.typed(),
                                sourceLabels.typed(),
                                streamUrl.typed(),
                                serverLoading.typed(),
                                activePanel.typed(),
                                lastInteraction.typed()
                            )
                        }
                        ControlChip(
                            label = "Servidor",
                            icon = Icons.Filled.Dns,
                            onClick = onServer,
                        )
                        // The label uses the Float's string form, so 1.5f shows "1.5x" while
                        // exactly 1f shows "Velocidade". enabled and accentColor are passed as
                        // true only when the speed differs from 1f.
                        val onSpeed = remember { OverlayAction(4, activePanel.typed(), lastInteraction.typed()) }
                        ControlChip(
                            label = if (playbackSpeed.value == 1f) "Velocidade" else "${playbackSpeed.value}x",
                            icon = Icons.Filled.Speed,
                            onClick = onSpeed,
                            enabled = playbackSpeed.value != 1f,
                            accentColor = accentColor,
                        )
                        // Unlike the panel chips, this OverlayAction gets aspectMode in place of
                        // activePanel. The chip's label follows aspectMode.value.label.
                        val onAspect = remember { OverlayAction(5, aspectMode.typed(), lastInteraction.typed()) }
                        ControlChip(
                            label = aspectMode.value.label,
                            icon = Icons.Filled.AspectRatio,
                            onClick = onAspect,
                        )
                        // The next-episode chip is shown only for series. Its label reads
                        // "Carregando…" while loadingNext is true. NextEpisodeAction is not
                        // remembered: it is rebuilt on each recomposition with twenty-two
                        // arguments, mixing holders narrowed through typed() with plain values and
                        // the player objects.
                        if (isSeries) {
                            ControlChip(
                                label = if (loadingNext.value) "Carregando…" else "Próximo",
                                icon = Icons.Filled.SkipNext,
                                onClick = NextEpisodeAction(
                                    loadingNext.typed(),
                                    season.typed(),
                                    episode.typed(),
                                    mediaType,
                                    mediaId,
                                    externalId,
                                    knownEpisodes,
                                    episodeCache.typed(),
                                    seasonCache.typed(),
                                    context,
                                    title.typed(),
                                    serverList.typed(),
                                    sourceLabels.typed(),
                                    streamUrl.typed(),
                                    mediaItemState.typed(),
                                    player,
                                    trackSelector,
                                    subtitleOptions.typed(),
                                    audioOptions.typed(),
                                    selectedSource.typed(),
                                    resumePosition.typed(),
                                    errorState.typed()
                                ),
                                enabled = true,
                                accentColor = accentColor,
                            )
                        }
                    }
                }
            )
        }
    }
}

/** The same state under the type the action declares for it. */
@Suppress("UNCHECKED_CAST")
private fun <T> MutableState<*>.typed(): MutableState<T> = this as MutableState<T>
