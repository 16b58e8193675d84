/*
 * Compose building blocks for a player overlay: a millisecond time formatter, a next-episode card,
 * a scrolling row of status tabs, a round icon chip, a seek slider and a text button. Each
 * focusable widget keeps its own focus flag from onFocusChanged and uses it to brighten its fill
 * or draw a white border, so keyboard or D-pad focus stays visible. Callers pass FocusRequesters
 * to choose where focus can be placed, as NextEpisodeCard does with its play button. The slider
 * reports movement in two ways: onScrub previews a position while dragging, and
 * onSeekCommit.seekTo performs the seek on a tap, at drag end or on a left/right key, each after
 * onCancelAutoHide.
 */
package app.player2

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Truncates to whole seconds and adds an hour field only from one hour up, e.g. 3,725,000 ms gives
 * 3725 s, so h=1, m=2, s=5 and "1:02:05", while 65,000 ms gives "1:05".
 */
internal fun formatDuration(ms: Long): String {
    // Zero and negative durations both print as "0:00".
    if (ms <= 0L) return "0:00"
    val totalSeconds = (ms / 1000).toInt()
    val h = totalSeconds / 3600
    val m = (totalSeconds % 3600) / 60
    val s = totalSeconds % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}

/**
 * Holds no timer of its own and redraws from whatever countdown the caller passes, which drives
 * both the bar width and the play button's text.
 */
@Composable
fun NextEpisodeCard(label: String, countdown: Int, accentColor: Color, onPlayNow: () -> Unit, onCancel: () -> Unit, playFocus: FocusRequester, modifier: Modifier) {
    Column(
        modifier = modifier.width(300.dp).clip(RoundedCornerShape(16.dp)).background(Color(0xF0101114)).border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(16.dp)).padding(14.dp)
    ) {
        Text(text = "Próximo episódio", color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp)
        Text(text = label, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
        Spacer(modifier = Modifier.height(10.dp))
        // The bar is filled to countdown / 10 of the card width, e.g. a countdown of 4 fills 40%.
        Box(modifier = Modifier.fillMaxWidth().height(3.dp).clip(RoundedCornerShape(2.dp)).background(Color.White.copy(alpha = 0.15f))) {
            // Filled part shows the countdown out of 10 seconds
            Box(
                modifier = Modifier.fillMaxWidth(countdown / 10f).height(3.dp).background(accentColor)
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // enabled=true gives the play button the accent-tinted fill, and playFocus lets the
            // caller move focus onto it. The cancel button keeps the neutral defaults.
            ActionButton(label = "Assistir em ${countdown}s", icon = null, onClick = onPlayNow, enabled = true, accentColor = accentColor, focusRequester = playFocus)
            ActionButton(label = "Cancelar", icon = null, onClick = onCancel)
        }
    }
}

/**
 * A tab counts as selected when its status equals selected. Only the first tab takes the
 * focusRequester, so the caller can move focus into the row at its start.
 */
@Composable
fun TabRow(tabs: List<Pair<PlaybackStatus, String>>, selected: PlaybackStatus, accentColor: Color, onSelect: (PlaybackStatus) -> Unit, focusRequester: FocusRequester?) {
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        tabs.forEachIndexed { index, (tab, label) ->
            var isFocused by remember { mutableStateOf(false) }
            // The remembered focus flag above is tied to the tab's position in the loop, not to
            // the tab value, so reordering tabs leaves it with the slot.
            val isSelected = tab == selected
            val shape = RoundedCornerShape(8.dp)
            // The selected fill always wins over focus, so a focused selected tab is marked only
            // by its white border. Padding comes last so it lies inside the clickable area.
            val tabModifier = (if (index == 0 && focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .onFocusChanged { isFocused = it.isFocused }
                .clip(shape)
                .background(if (isSelected) accentColor else Color.White.copy(alpha = if (isFocused) 0.25f else 0.08f), shape)
                .border(if (isFocused) 2.dp else 0.dp, if (isFocused) Color.White else Color.Transparent, shape)
                .clickable(onClick = { onSelect(tab) })
                .padding(horizontal = 14.dp, vertical = 8.dp)
            Box(
                modifier = tabModifier
            ) {
                // Black text keeps the label readable on the accent fill.
                Text(text = label, color = if (isSelected) Color.Black else Color.White, fontSize = 13.sp, fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Light)
            }
        }
    }
}

// Round icon button; the modifier parameter is not applied.
@Composable
fun LabeledChip(icon: ImageVector, contentDescription: String?, onClick: () -> Unit, modifier: Modifier = Modifier, size: Dp, height: Dp = 24.dp, enabled: Boolean = false, accentColor: Color = Color.White, focusRequester: FocusRequester? = null) {
    // size sets the circle's diameter and height sets the icon's size. When enabled, the chip
    // shows the accent fill and a black icon whatever its focus state. Otherwise focus brightens
    // the fill.
    var isFocused by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier.size(size).then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged { isFocused = it.isFocused }
            .clip(CircleShape)
            .background(if (enabled) accentColor else if (isFocused) Color.White.copy(alpha = 0.25f) else Color.Black.copy(alpha = 0.28f), CircleShape)
            .border(if (isFocused) 2.dp else 0.dp, if (isFocused) Color.White else Color.Transparent, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(height),
            tint = if (enabled) Color.Black else Color.White
        )
    }
}

// The focusRequester parameter is not applied.
@Composable
fun ProgressSlider(position: Long, bufferedPosition: Long, duration: Long, accentColor: Color, onScrub: (Long, Boolean) -> Unit, onSeekCommit: SeekCallback, modifier: Modifier, focusRequester: FocusRequester?, onCancelAutoHide: () -> Unit) {
    var isDragging by remember { mutableStateOf(false) }
    var dragFraction by remember { mutableFloatStateOf(0f) }
    var isFocused by remember { mutableStateOf(false) }
    // The pointerInput(Unit) blocks and the key handler are never restarted. They read duration
    // and position through these updated states, so they see the latest values instead of those
    // from the first composition.
    val currentDuration by rememberUpdatedState(duration)
    val currentPosition by rememberUpdatedState(position)

    // During a drag the bar follows the finger rather than playback, so incoming position updates
    // do not pull the thumb back. Otherwise, e.g. 30,000 of 120,000 ms gives 0.25.
    val progressFraction = if (isDragging) {
        dragFraction
    } else {
        // An unknown or zero duration shows an empty bar rather than dividing by zero.
        if (duration <= 0L) 0f else (position.toFloat() / duration).coerceIn(0f, 1f)
    }
    val bufferedFraction = if (duration > 0L) (bufferedPosition.toFloat() / duration).coerceIn(0f, 1f) else 0f

    // Track and thumb grow while the slider is dragged or focused and shrink back with an
    // animation afterwards.
    val trackHeight by animateDpAsState(if (!isDragging && !isFocused) 4.dp else 6.dp, label = "track")
    val thumbSize by animateDpAsState(if (!isDragging && !isFocused) 16.dp else 22.dp, label = "thumb")

    val density = LocalDensity.current
    Box(
        modifier = modifier.fillMaxWidth().height(40.dp).then(Modifier)
            .onFocusChanged { isFocused = it.isFocused }
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    // Jumps ahead 10 s, capped at the duration when it is known, e.g. position
                    // 115,000 with duration 120,000 seeks to 120,000. Returning true consumes the
                    // key, so focus does not move.
                    Key.DirectionRight -> { onCancelAutoHide(); onSeekCommit.seekTo((currentPosition + 10_000L).let { if (currentDuration > 0L) it.coerceAtMost(currentDuration) else it }); true }
                    // Jumps back 10 s, floored at zero.
                    Key.DirectionLeft -> { onCancelAutoHide(); onSeekCommit.seekTo((currentPosition - 10_000L).coerceAtLeast(0L)); true }
                    else -> false
                }
            }
            .focusable()
            .pointerInput(Unit) {
                // Tap and drag use separate pointerInput blocks so both detectors run on the same
                // box.
                detectTapGestures { offset ->
                    onCancelAutoHide()
                    // The width is floored at 1 px to avoid dividing by zero. E.g. a tap at 150 px
                    // on a 600 px track with duration 200,000 gives 0.25 and seeks to 50,000.
                    val fraction = (offset.x / size.width.coerceAtLeast(1)).coerceIn(0f, 1f)
                    onSeekCommit.seekTo((fraction * currentDuration).toLong())
                }
            }
            .pointerInput(Unit) {
                // A drag starts at the touch point and adds each movement divided by the width,
                // staying within 0 to 1. Scrub calls pass true while moving and false at the end.
                // End commits a seek to the final fraction. Cancel reports the current position
                // and does not seek.
                detectHorizontalDragGestures(
                    onDragStart = { offset ->
                        onCancelAutoHide()
                        isDragging = true
                        dragFraction = (offset.x / size.width.coerceAtLeast(1)).coerceIn(0f, 1f)
                    },
                    onDragEnd = {
                        isDragging = false
                        onScrub((dragFraction * currentDuration).toLong(), false)
                        onSeekCommit.seekTo((dragFraction * currentDuration).toLong())
                    },
                    onDragCancel = {
                        isDragging = false
                        onScrub(currentPosition, false)
                    },
                    onHorizontalDrag = { _, dragAmount ->
                        dragFraction = (dragFraction + dragAmount / size.width.coerceAtLeast(1)).coerceIn(0f, 1f)
                        onScrub((dragFraction * currentDuration).toLong(), true)
                    }
                )
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // Layers draw in order: full track, buffered part, played part, then thumb, so each later
        // box paints over the earlier ones.
        Box(modifier = Modifier.fillMaxWidth().height(trackHeight).clip(RoundedCornerShape(50)).background(Color.White.copy(alpha = 0.2f)))
        Box(modifier = Modifier.fillMaxWidth(bufferedFraction).height(trackHeight).clip(RoundedCornerShape(50)).background(Color.White.copy(alpha = 0.4f)))
        Box(modifier = Modifier.fillMaxWidth(progressFraction).height(trackHeight).clip(RoundedCornerShape(50)).background(accentColor))
        // The wrapper spans the played width, and unbounded end alignment lets the thumb extend
        // past it. At 0 progress the thumb sits at the left edge.
        Box(modifier = Modifier.fillMaxWidth(progressFraction).wrapContentWidth(Alignment.End, unbounded = true), contentAlignment = Alignment.CenterEnd) {
            // Center the thumb on the end of the played part
            Box(modifier = Modifier.offset { IntOffset(with(density) { (thumbSize / 2).roundToPx() }, 0) }.size(thumbSize).clip(CircleShape).background(accentColor))
        }
        // The time label appears only during a drag and shows the time the drag points to.
        if (isDragging) {
            Text(text = formatDuration((progressFraction * currentDuration).toLong()), color = Color.White, fontSize = 12.sp, modifier = Modifier.align(Alignment.TopCenter))
        }
    }
}

@Composable
internal fun ActionButton(label: String, icon: ImageVector?, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = false, accentColor: Color = Color.White, focusRequester: FocusRequester? = null) {
    // Focus takes priority over enabled when the fill is chosen. enabled also tints the icon with
    // the accent colour.
    var isFocused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(8.dp)
    val backgroundColor = if (isFocused) Color.White.copy(alpha = 0.28f) else if (enabled) accentColor.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.1f)

    // The caller's modifier comes first, so its size or placement applies outside the focus, clip
    // and click layers.
    Row(
        modifier = modifier.then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged { isFocused = it.isFocused }
            .clip(shape)
            .background(backgroundColor, shape)
            .border(1.dp, if (isFocused) Color.White else Color.White.copy(alpha = 0.12f), shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and gap are added only when an icon is given. Otherwise the button is text alone.
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (enabled) accentColor else Color.White
            )
            Spacer(modifier = Modifier.width(6.dp))
        }
        Text(text = label, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Normal)
    }
}

// Clickable without a press indication.
@Composable
fun Modifier.noIndicationClickable(onClick: () -> Unit): Modifier =
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
