/*
 * Renders the full-screen source picker. It has a header with a back control and title, a
 * horizontally scrolling row of provider chips, and then one of four bodies chosen from the
 * loading flag and the two source lists. Tapping a chip writes that name into the caller-owned
 * selectedProvider state. Rows report picks through onSourceSelected, and the quality-menu flag
 * and its callback go unchanged to every SourceRow.
 */
package app.ui.detail

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solbetra.app.network.VipSource

/**
 * visibleSources is read only to decide whether the skeleton shows. Every list drawn comes from
 * filteredSources.
 */
@Composable
internal fun SourcesSheetContent(
    loadingSources: Boolean,
    visibleSources: List<VipSource>,
    filteredSources: List<VipSource>,
    onDismiss: () -> Unit,
    title: String,
    providers: List<String>,
    selectedProvider: MutableState<String?>,
    qualityMenuExpanded: Boolean,
    onQualityMenuExpanded: () -> Unit,
    onSourceSelected: (VipSource) -> Unit,
) = Column(Modifier.fillMaxSize().statusBarsPadding()) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back control is passed onDismiss as given.
        CircleIconButton(Icons.AutoMirrored.Rounded.ArrowBack, Color.White, "Voltar", onDismiss, 38)
        // weight(1f) gives the title the width left after the back control, and maxLines caps long
        // titles at two lines.
        Text(
            text = title,
            modifier = Modifier.padding(start = 8.dp).weight(1f),
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
        )
    }

    // horizontalScroll lets the chips run past the screen width instead of wrapping.
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        providers.forEach { provider ->
            val selected = provider == selectedProvider.value
            Text(
                text = provider,
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (selected) Color.White else Color(0xFF2A2A2A))
                    .clickable { selectedProvider.value = provider }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                color = if (selected) Color.Black else Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }

    when {
        // The branches are tested in order and the first true one wins. The skeleton shows only
        // while loading with no visible sources yet.
        loadingSources && visibleSources.isEmpty() -> {
            val transition = rememberInfiniteTransition(label = "skel")
            // shimmer climbs from 0 to 1 over 1100 ms, then jumps back to 0 and repeats.
            val shimmer = transition.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(tween(1100), RepeatMode.Restart),
                label = "shimmer",
            )
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                Text(
                    text = "Buscando as melhores fontes...",
                    modifier = Modifier.padding(bottom = 14.dp),
                    color = Color(0xFFAAAAAA),
                    fontSize = 14.sp,
                )
                // All four cards share one shimmer value. The gradient band is 360 px wide. At
                // shimmer 0 it spans x from -180 to 180, and at shimmer 1 it spans 220 to 580, so
                // its centre sweeps 400 px.
                repeat(4) {
                    // Skeleton card with a gradient that sweeps horizontally as the animation progresses
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(64.dp)
                            .padding(vertical = 5.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(
                                Brush.linearGradient(
                                    colors = listOf(Color(0xFF141414), Color(0xFF242424), Color(0xFF141414)),
                                    start = Offset(shimmer.value * 400f - 180f, 0f),
                                    end = Offset(shimmer.value * 400f + 180f, 0f),
                                ),
                            ),
                    )
                }
                Text(
                    text = "As fontes mais rapidas aparecem primeiro.",
                    modifier = Modifier.padding(top = 8.dp),
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                )
            }
        }
        // Sources that pass the filter are shown while loading continues. If visibleSources is
        // non-empty but filteredSources is empty, this branch is skipped and the empty message
        // below shows.
        loadingSources && filteredSources.isNotEmpty() -> LazyColumn(
            contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            items(filteredSources) { source ->
                SourceRow(
                    source = source,
                    qualityMenuExpanded = qualityMenuExpanded,
                    onQualityMenuExpanded = onQualityMenuExpanded,
                    onClick = { onSourceSelected(source) },
                )
            }
            // The progress bar is the last list item, so it scrolls with the rows instead of
            // staying pinned.
            item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
        }
        // Reached when nothing passes the filter, either after loading ends or while loading once
        // some unfiltered sources exist.
        filteredSources.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = "Nenhum servidor agora.",
                color = Color(0xFFB5B5B5),
            )
        }
        else -> LazyColumn(
            contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Loading has finished and filteredSources is non-empty, so these are the same rows as
            // above without the progress bar.
            items(filteredSources) { source ->
                SourceRow(
                    source = source,
                    qualityMenuExpanded = qualityMenuExpanded,
                    onQualityMenuExpanded = onQualityMenuExpanded,
                    onClick = { onSourceSelected(source) },
                )
            }
        }
    }
}
