/*
 * Draws the source-selection overlay for a live stream: quality and leg chips, a line naming the
 * current source with a VPN badge and position counter, and buttons for view mode, source swap and
 * reload. All input and output goes through the MutableState fields passed in. The class reads
 * them to draw and writes them from click handlers, so the caller owns the state and reacts to
 * changes. Chip clicks pick an option index by quality and leg, reset streamIndex, and set
 * errorState false, refreshingState true and visibleState true. Every control also sets
 * visibleState true.
 */
package app.live

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solbetra.app.network.LiveStreamOption

/**
 * Holds the lists and the shared state objects but keeps no state of its own, so a new instance
 * built on the same state objects draws the same overlay.
 */
class SourceSelectorContent(
    val options: List<LiveStreamOption>,
    val qualities: List<String>,
    val baseColor: Color,
    val selectedQuality: MutableState<String>,
    val legChecked: MutableState<Boolean>,
    val selectedIndex: MutableIntState,
    val streamIndex: MutableIntState,
    val errorState: MutableState<Boolean>,
    val refreshingState: MutableState<Boolean>,
    val visibleState: MutableState<Boolean>,
    val sourceLabel: MutableState<String>,
    val messageState: MutableState<LiveViewMode>,
    val retryState: MutableState<Boolean>,
    val retryIndex: MutableIntState,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The gradient runs from transparent at the top to 80% black at the bottom, behind the
        // padded content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f))))
                .padding(start = 16.dp, top = 36.dp, end = 16.dp, bottom = 14.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted column takes the width left after the spacer and the button row,
                // which keeps its natural width.
                val modifier = Modifier.weight(1f)
                Column(modifier = modifier) {
                    // Only the qualities that at least one option actually offers
                    val availableQualities = remember(options) {
                        qualities.filter { quality ->
                            options.any { option -> option.quality == quality }
                        }
                    }
                    // leg is compared with true, so a null leg counts as no leg.
                    val hasLeg = remember(options) { options.any { option -> option.leg == true } }
                    // The chip row is hidden when there is at most one quality and no leg option,
                    // since there is nothing to choose.
                    if (availableQualities.size > 1 || hasLeg) {
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            // quality is read once per composition, and the chip whose name equals
                            // it is drawn in baseColor with black text.
                            val quality = selectedQuality.value
                            availableQualities.forEach { option ->
                                val selected = quality == option
                                Text(
                                    text = option,
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .background(if (selected) baseColor else Color.White.copy(alpha = 0.12f))
                                        .clickable {
                                            // Finds the first option with the clicked quality
                                            // whose leg flag matches the current leg toggle, or -1
                                            // when none does.
                                            val index = options.indexOfFirst {
                                                it.quality == option && (it.leg == true) == legChecked.value
                                            }
                                            selectedQuality.value = option
                                            // With no match, selectedQuality still changes but
                                            // selectedIndex and streamIndex keep their values.
                                            if (index >= 0) {
                                                selectedIndex.intValue = index
                                                streamIndex.intValue = 0
                                            }
                                            // These three writes run whether or not a match was
                                            // found.
                                            errorState.value = false
                                            refreshingState.value = true
                                            visibleState.value = true
                                        }
                                        .padding(horizontal = 14.dp, vertical = 7.dp),
                                    color = if (selected) Color.Black else Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                            if (hasLeg) {
                                // included is read at composition, so the click handler toggles
                                // from the value that was drawn.
                                val included = legChecked.value
                                Text(
                                    text = "LEG",
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .background(if (!included) Color.White.copy(alpha = 0.12f) else baseColor)
                                        .clickable {
                                            val leg = !included
                                            // Matches the option for the current quality with the
                                            // toggled leg flag, both read at click time.
                                            val index = options.indexOfFirst {
                                                it.quality == selectedQuality.value && (it.leg == true) == leg
                                            }
                                            // The toggle always flips, even when no option fits
                                            // the new combination and the index stays put.
                                            legChecked.value = leg
                                            if (index >= 0) {
                                                selectedIndex.intValue = index
                                                streamIndex.intValue = 0
                                            }
                                            errorState.value = false
                                            refreshingState.value = true
                                            visibleState.value = true
                                        }
                                        .padding(horizontal = 14.dp, vertical = 7.dp),
                                    color = if (included) Color.Black else Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val label = sourceLabel.value
                        var fallback = label
                        // A blank label falls back to the 1-based index, so index 2 shows as Fonte
                        // 3.
                        if (fallback.isBlank()) {
                            fallback = "Fonte ${selectedIndex.intValue + 1}"
                        }
                        Text(
                            text = fallback,
                            color = Color.White.copy(alpha = 0.75f),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // getOrNull keeps an out-of-range index from throwing; in that case no VPN
                        // badge is drawn.
                        val selectedOption = options.getOrNull(selectedIndex.intValue)
                        // needsVpn is compared with true, so a null value counts as no VPN.
                        if (selectedOption?.needsVpn == true) {
                            Text(
                                text = "VPN",
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(Color(0xFFF5C518))
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                color = Color(0xFF1A1200),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        // The counter is 1-based and shown only when there are several options, so
                        // index 0 of 3 reads 1/3.
                        if (options.size > 1) {
                            Text(
                                text = "${selectedIndex.intValue + 1}/${options.size}",
                                color = Color.White.copy(alpha = 0.7f),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.width(12.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Remembered once with no keys, the lambda keeps the state objects from the
                    // first composition and reads their values at click time.
                    val onModeClick = remember {
                        {
                            val modes = LiveViewMode.entries
                            // Steps to the next view mode and wraps around: with three modes,
                            // ordinal 2 goes back to 0.
                            messageState.value = modes[(messageState.value.ordinal + 1) % modes.size]
                            visibleState.value = true
                        }
                    }
                    LiveStreamScreen.ControlButton(Icons.Filled.AspectRatio, messageState.value.label, onModeClick)
                    if (options.size > 1) {
                        // For index 1 of four options this reads Fonte 2/4.
                        val text = if (options.size > 1) "Fonte ${selectedIndex.intValue + 1}/${options.size}" else "Fonte"
                        val onSwapClick = remember {
                            {
                                // The swap only raises retryState and shows the overlay;
                                // selectedIndex is not changed here.
                                retryState.value = true
                                visibleState.value = true
                            }
                        }
                        LiveStreamScreen.ControlButton(Icons.Filled.SwapHoriz, text, onSwapClick)
                    }
                    val onReloadClick = remember {
                        {
                            // Reload restarts at stream 0 and clears the error before marking a
                            // refresh.
                            streamIndex.intValue = 0
                            errorState.value = false
                            refreshingState.value = true
                            visibleState.value = true
                            // Each press gives retryIndex a new value, so it changes even when the
                            // other states already hold these values.
                            retryIndex.intValue += 1
                        }
                    }
                    LiveStreamScreen.ControlButton(Icons.Filled.Refresh, "Recarregar", onReloadClick)
                }
            }
        }
    }
}
