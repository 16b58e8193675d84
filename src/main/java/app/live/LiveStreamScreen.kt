/*
 * Plays a live channel in an ExoPlayer that the screen builds, remembers and releases. Two indices
 * drive playback. sourceIndex picks a group from StreamGrouper.groupStreams, and manualIdx picks a
 * stream from the flat streams list. Effects chain them: a new sourceIndex moves manualIdx to that
 * group's first stream, and a new manualIdx or switchCount reloads through StreamLoader. The
 * remembered states are shared by reference with the listener registration, the selector and the
 * source list, which change them directly. The setFlag aliases write Boolean values into states
 * typed as MutableState<*>.
 */
package app.live

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.solbetra.app.network.LiveChannel
import com.solbetra.app.network.LiveStreamOption
import kotlinx.coroutines.CoroutineScope

/** Stores value in a flag of the live player (the setters of its delegated states). */
@Suppress("UNCHECKED_CAST")
fun setFlag(state: MutableState<*>, value: Boolean) {
    (state as MutableState<Boolean>).value = value
}

/**
 * Only forwards to setFlag. The unchecked cast means the state passed in must actually hold a
 * Boolean.
 */
fun setToggleValue(state: MutableState<*>, value: Boolean) = setFlag(state, value)

fun setStateValue(state: MutableState<*>, value: Boolean) = setFlag(state, value)

/**
 * The liveplayer route: plays the channel's best stream; on an error or after 12 s of buffering a
 * stream is tried twice more, then the next one. The banner (channel, now, next) and the source
 * controls show on a tap and hide themselves.
 */
object LiveStreamScreen {
    // Needed for the cast of StreamVpnWarning to a coroutine block in the manualIdx effect.
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(name: String, streams: List<LiveStreamOption>, onBack: () -> Unit, now: String?, next: String?) {
        val context = LocalContext.current
        // Keyed on streams, so the groups are rebuilt only when the stream list itself changes.
        val sources = remember(streams) { StreamGrouper.groupStreams(streams) }
        // remember without a key builds the player once while the screen stays in the composition.
        // It is released by the first DisposableEffect.
        val player = remember { ExoPlayer.Builder(context).build() }
        val sourceIndex = remember { mutableIntStateOf(0) }
        // Playback starts at the first index of the first group, or at 0 when there are no groups.
        val manualIdx = remember { mutableIntStateOf(sources.firstOrNull()?.indices?.first() ?: 0) }
        val failCount = remember { mutableIntStateOf(0) }
        // switchCount is a key of the StreamLoader effect, so raising it reloads even when
        // manualIdx stays the same.
        val switchCount = remember { mutableIntStateOf(0) }
        val buffering = remember { mutableStateOf(true) }
        val errorMessage = remember { mutableStateOf<String?>(null) }
        // null while not buffering. Its value is also the key of the timeout effect.
        val bufferStart = remember { mutableStateOf<Long?>(null) }
        val loading = remember { mutableStateOf(false) }
        val playing = remember { mutableStateOf(false) }
        val prepared = remember { mutableStateOf(false) }
        val overlayVisible = remember { mutableStateOf(true) }
        val viewMode = remember { mutableStateOf(LiveViewMode.FIT) }
        val swapRequested = remember { mutableStateOf(false) }
        // Quality and leg are taken from the starting stream. They fall back to "" and false when
        // manualIdx is outside streams.
        val selectedQuality = remember { mutableStateOf(streams.getOrNull(manualIdx.intValue)?.quality.orEmpty()) }
        val legChecked = remember { mutableStateOf(streams.getOrNull(manualIdx.intValue)?.leg == true) }
        val selectorError = remember { mutableStateOf(false) }
        val sourceLabel = remember { mutableStateOf("") }

        // This effect is keyed on the player alone, so the release happens only when the screen
        // leaves. The registration effect below re-runs whenever sources changes.
        DisposableEffect(player) { onDispose { player.release() } }
        // Keyed on player and sources, so the listener registration is torn down and redone when
        // the groups are rebuilt.
        DisposableEffect(
            player, sources,
            effect = PlayerEffectRegistration(player, sources, buffering, errorMessage, bufferStart, failCount, switchCount, sourceIndex),
        )
        // A move to another source plays that source's first stream.
        LaunchedEffect(sourceIndex.intValue) { sources.getOrNull(sourceIndex.intValue)?.let { manualIdx.intValue = it.indices.first() } }
        // Re-runs whenever manualIdx or switchCount changes, and cancels the previous load. The
        // LiveChannel is rebuilt from just the name and streams.
        LaunchedEffect(
            manualIdx.intValue, switchCount.intValue,
            block = StreamLoader(LiveChannel(name = name, streams = streams), streams, player, loading, playing, manualIdx, prepared, switchCount),
        )
        // The label is that of the group whose indices contain manualIdx, or empty when none does.
        // StreamVpnWarning then runs in this effect's scope.
        LaunchedEffect(manualIdx.intValue) {
            sourceLabel.value = sources.firstOrNull { manualIdx.intValue in it.indices }?.label.orEmpty()
            (StreamVpnWarning(streams, context, manualIdx, null) as suspend CoroutineScope.() -> Unit)(this)
        }
        LaunchedEffect(bufferStart.value) { SourceTimeoutWatcher(sources, bufferStart, sourceIndex, failCount, switchCount) }
        LaunchedEffect(overlayVisible.value) { HideBannerAfterDelay(overlayVisible) }

        // A tap anywhere only shows the overlay. Hiding it is left to the overlay's own logic.
        Box(Modifier.fillMaxSize().background(Color.Black).clickable { overlayVisible.value = true }) {
            // The factory runs once. update reapplies resizeMode each time viewMode changes.
            // useController = false, so only the app's own controls are shown.
            AndroidView(
                factory = { PlayerView(it).apply { this.player = player; useController = false } },
                update = { it.resizeMode = viewMode.value.resizeMode },
                modifier = Modifier.fillMaxSize(),
            )
            // An error message takes precedence over the buffering spinner, so the two never show
            // together.
            val error = errorMessage.value
            if (error != null) {
                Text(error, color = Color.White, modifier = Modifier.align(Alignment.Center).padding(24.dp))
            } else if (buffering.value) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
            AnimatedVisibility(overlayVisible.value, modifier = Modifier.align(Alignment.TopCenter)) {
                LiveBannerContent(onBack, name, now, next)(this)
            }
            AnimatedVisibility(overlayVisible.value, modifier = Modifier.align(Alignment.BottomCenter)) {
                val selector = SourceSelectorContent(
                    streams, StreamGrouper.qualityOrder, Color.White, selectedQuality, legChecked, manualIdx, failCount,
                    selectorError, buffering, overlayVisible, sourceLabel, viewMode, swapRequested, switchCount,
                )
                with(selector) { Content() }
            }
            // The source button opens the list of sources; picking one closes it.
            if (swapRequested.value) {
                // A 280 dp list along the right edge, drawn over the video while swapRequested is
                // true.
                LazyColumn(
                    modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight().width(280.dp)
                        .background(Color.Black.copy(alpha = 0.85f)).padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    content = ChannelListContent(sources, Color.White, manualIdx, swapRequested, failCount, buffering, errorMessage),
                )
            }
        }
    }

    /** An icon with its label under it. */
    @Composable
    fun ControlButton(icon: ImageVector, label: String, onClick: () -> Unit) {
        // The whole column is the click target. The icon has no content description because the
        // label below names it.
        Column(Modifier.clickable(onClick = onClick).padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(icon, null, tint = Color.White)
            Text(label, color = Color.White, fontSize = 10.sp)
        }
    }

    fun setToggleValue(state: MutableState<*>, value: Boolean) = setFlag(state, value)

    fun setStateValue(state: MutableState<*>, value: Boolean) = setFlag(state, value)

    fun setRefreshing(state: MutableState<*>, value: Boolean) = setFlag(state, value)

    fun setLoading(state: MutableState<*>, value: Boolean) = setFlag(state, value)
}
