/*
 * Jetpack Compose building blocks for a season's detail screen: an episode card, a sort and count
 * header, a resume banner, a circular download button and a scrolling list of episode titles. The
 * episode card draws its thumbnail with renderProgressBar and its trailing button with
 * renderDownloadState, and both turn the same DownloadEntry into a label or icon. None of these
 * functions keeps state of its own; the caller supplies flags such as watched, locked, enabled and
 * searching, plus the callbacks. The only remembered state is the scroll position inside
 * renderEpisodeList, which moves whenever the selected episode changes.
 */
package app.ui.detail

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.offline.Download
import app.offline.DownloadEntry
import app.network.ImageUrls
import app.theme.AppearanceStore
import app.ui.screens.SearchActions
import coil.compose.AsyncImage
import com.solbetra.app.network.TmdbEpisode
import com.solbetra.app.network.WatchProgressEntry

/**
 * Indexed by month number minus one when an air date is formatted, so it must keep exactly twelve
 * entries in calendar order.
 */
val monthAbbreviations = listOf(
    "jan", "fev", "mar", "abr", "mai", "jun",
    "jul", "ago", "set", "out", "nov", "dez",
)

/** Barra de progresso minimalista */
@Composable
fun renderProgressBar(
    fraction: Float,
    color: Color,
    modifier: Modifier,
) {
    // The outer box is the track: 3dp tall, rounded, and translucent white, so it shows as a faint
    // line at any width the caller's modifier gives it.
    Box(
        modifier = modifier
            .height(3.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Color.White.copy(alpha = 0.18f))
    ) {
        // The fill's width is a share of the track, clamped first: 1.4 fills the whole track and
        // -0.2 leaves it empty.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction.coerceIn(0f, 1f))
                .background(color),
        )
    }
}

// ══════════════════════ EpisodeCard ════════════════════════════════════════════

@Composable
fun renderEpisodeCard(
    episode: TmdbEpisode,
    progress: Float,
    isWatched: Boolean,
    isExpanded: Boolean,
    isFocused: Boolean,
    isLoading: Boolean,
    isLocked: Boolean,
    isEnabled: Boolean,
    onToggleExpand: () -> Unit,
    onPlay: () -> Unit,
    download: DownloadEntry?,
    isSearching: Boolean,
    onDownload: (() -> Unit)?,
) {
    val theme  = MaterialTheme.colorScheme
    // A card that isn't enabled is dimmed: a faded image, muted title and "Em breve" label, and no
    // download button.
    val isDimmed = !isEnabled

    // The focused card gets a primary tint; animateContentSize animates the height change when the
    // overview expands or collapses.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(
                if (isFocused) theme.primary.copy(alpha = 0.1f)
                else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
            )
            .animateContentSize()
            .padding(8.dp),
    ) {

        // ── Linha principal ───────────────────────────────────────────────
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Thumbnail / número
            Box(
                modifier = Modifier
                    .width(136.dp)
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .clickable(enabled = isLocked || isEnabled, onClick = onPlay),
                contentAlignment = Alignment.Center,
            ) {
                // A still image is loaded at the "w300" size when one exists; otherwise the
                // episode number is drawn in its place.
                if (episode.still_path != null) {
                    AsyncImage(
                        model              = ImageUrls.buildImageUrl(episode.still_path!!, "w300"),
                        contentDescription = episode.displayName,
                        modifier           = Modifier.fillMaxSize(),
                        contentScale       = ContentScale.Crop,
                        alpha              = if (isDimmed) 0.45f else 1f,
                    )
                } else {
                    Text(
                        text       = "${episode.episode_number}",
                        color      = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize   = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }

                // Escurece a parte de baixo da imagem
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, Color.Black.copy(alpha = 0.45f))
                            )
                        ),
                )

                // A round badge over the thumbnail whose content depends on the flags checked in
                // order below.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.55f)),
                    contentAlignment = Alignment.Center,
                ) {
                    // Locked comes first, so a locked episode shows this glyph even while it is
                    // disabled or loading.
                    if (isLocked) {
                        Text(text = "\uD83D\uDD12", fontSize = 13.sp)
                    } else if (!isEnabled) {
                        // Reached only when the episode is unlocked but not enabled.
                        Text(text = "\u23F3", fontSize = 13.sp)
                    } else if (isLoading) {
                        // Loading shows a spinner only for an unlocked, enabled episode; otherwise
                        // it shows the play icon.
                        CircularProgressIndicator(
                            modifier    = Modifier.size(16.dp),
                            color       = Color.White,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Icon(
                            imageVector        = Icons.Filled.PlayArrow,
                            contentDescription = "Assistir episódio ${episode.episode_number}",
                            modifier           = Modifier.size(20.dp),
                            tint               = Color.White,
                        )
                    }
                }

                // A watched episode gets a check badge in the top-right corner and no progress
                // bar.
                if (isWatched) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                            .size(18.dp)
                            .clip(CircleShape)
                            .background(theme.primary),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector        = Icons.Filled.Check,
                            contentDescription = "Visto",
                            modifier           = Modifier.size(12.dp),
                            tint               = theme.onPrimary,
                        )
                    }
                }

                // Progress of 2% or less is not drawn, so 0.01 shows nothing while 0.3 shows a bar
                // along the bottom edge of the thumbnail.
                if (progress > 0.02f && !isWatched) {
                    renderProgressBar(
                        fraction = progress,
                        color    = theme.primary,
                        modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                    )
                }
            }

            Spacer(modifier = Modifier.width(10.dp))

            // Conteudo textual
            Column(
                modifier = Modifier.weight(1f).clickable { onToggleExpand() },
            ) {
                // The title is capped at two lines; its colour follows the when below, where
                // dimmed wins over focused.
                Text(
                    text       = "${episode.episode_number}. ${episode.displayName}",
                    color      = when {
                        isDimmed  -> MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
                        isFocused -> theme.primary
                        else      -> MaterialTheme.colorScheme.onSurface
                    },
                    fontSize   = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 18.sp,
                    overflow   = TextOverflow.Ellipsis,
                    maxLines   = 2,
                )
                Spacer(modifier = Modifier.height(3.dp))
                // Metadados
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Runtime and a formatted air date are joined with " · ", and listOfNotNull
                    // drops whichever is null, so a card may show one, both or neither.
                    val parts = listOfNotNull(
                        episode.displayRuntime,
                        episode.air_date?.let { dateStr ->
                            val p = dateStr.split("-")
                            // A date such as "2023-05-07" splits into three parts and becomes "7
                            // mai 2023"; input with fewer than three parts gives no date.
                            if (p.size >= 3) {
                                val month = p[1].toIntOrNull()
                                // Only the first two characters of the day part are read, so
                                // anything after the day is ignored.
                                val day   = p[2].take(2).toIntOrNull()
                                // A month outside 1..12 or a non-numeric part drops the date,
                                // which also keeps the list index in range.
                                if (month != null && day != null && month in 1..12)
                                    "$day ${monthAbbreviations[month - 1]} ${p[0]}"
                                else null
                            } else null
                        },
                    ).joinToString(" · ")
                    // When both parts were dropped the joined string is empty and no metadata text
                    // is drawn.
                    if (parts.isNotBlank()) {
                        Text(
                            text     = parts,
                            color    = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 11.sp,
                            maxLines = 1,
                        )
                    }
                    // Locked episodes also get a small badge after the metadata.
                    if (isLocked) {
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text       = "VIP",
                            modifier   = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(theme.primary.copy(alpha = 0.18f))
                                .padding(horizontal = 5.dp, vertical = 1.dp),
                            color      = theme.primary,
                            fontSize   = 9.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }

                if (isDimmed) {
                    Text(
                        text       = "Em breve",
                        color      = MaterialTheme.colorScheme.tertiary,
                        fontSize   = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }

                // A status line is shown only while a download record exists or a search is
                // running.
                if (download != null || isSearching) {
                    // Precedence: completed, then any download that hasn't failed, then searching;
                    // a failed download with no search running falls through to "Baixar".
                    val status = when {
                        download != null && download.isCompleted -> "Baixado ✓"
                        download != null && download.download.state != Download.STATE_FAILED -> when {
                            // A progress above zero is printed as a whole percent, so 37.6 shows
                            // as "Baixando 37%".
                            download.progress > 0f -> "Baixando ${download.progress.toInt()}%"
                            // Without a percentage the byte count is shown instead, divided by
                            // 1048576 with integer division: 5,000,000 bytes shows as "Baixando 4
                            // MB".
                            download.download.bytesDownloaded > 0L ->
                                "Baixando ${download.download.bytesDownloaded / 1048576} MB"
                            else -> "Na fila…"
                        }
                        isSearching -> "Procurando…"
                        else -> "Baixar"
                    }
                    Text(
                        text       = status,
                        color      = theme.primary,
                        fontSize   = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }

            // The download button appears only when the caller passes a handler and the episode
            // isn't dimmed.
            if (onDownload != null && !isDimmed) {
                Spacer(modifier = Modifier.width(6.dp))
                renderDownloadState(
                    download        = download,
                    isSearching     = isSearching,
                    size            = 36.dp,
                    backgroundColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f),
                    onClick         = onDownload,
                )
            }
        }

        val overview = episode.overview
        // Null or blank overviews are skipped; tapping the text calls onToggleExpand, like the
        // title column does.
        if (!overview.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(6.dp))
            // Collapsed it shows two lines with an ellipsis; expanded it has no line limit.
            Text(
                text       = overview,
                modifier   = Modifier
                    .fillMaxWidth()
                    .clickable { onToggleExpand() },
                color      = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize   = 12.sp,
                lineHeight = 17.sp,
                overflow   = TextOverflow.Ellipsis,
                maxLines   = if (isExpanded) Int.MAX_VALUE else 2,
            )
        }
    }
}

// ══════════════════════ SortHeader ════════════════════════════════════════════

@Composable
fun renderSortHeader(
    totalEpisodes: Int,
    watchedCount: Int,
    isDescending: Boolean,
    onToggleSort: () -> Unit,
) {
    Row(
        modifier              = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment     = Alignment.CenterVertically,
    ) {
        Text(
            text     = buildString {
                // A count of one uses the singular form; any other count, zero included, uses the
                // plural.
                append(if (totalEpisodes == 1) "1 episódio" else "$totalEpisodes episódios")
                // The watched count is added only when it is above zero.
                if (watchedCount > 0) append(" · $watchedCount vistos")
            },
            modifier = Modifier.weight(1f),
            color    = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
        )
        // The sort toggle is hidden when there is at most one episode, since order can't change
        // anything then.
        if (totalEpisodes > 1) {
            val theme = MaterialTheme.colorScheme
            // The label shows the current order, and a tap calls onToggleSort.
            Text(
                text       = if (isDescending) "↓ Do último" else "↑ Do primeiro",
                modifier   = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onToggleSort() }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color      = theme.primary,
                fontSize   = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

// ══════════════════════ ContinueWatchingItem ══════════════════════════════════

@Composable
fun renderContinueWatchingItem(
    entry: WatchProgressEntry,
    episodeTitle: String?,
    onResume: () -> Unit,
    modifier: Modifier,
) {
    val theme    = MaterialTheme.colorScheme
    // A zero or negative duration gives 0 progress; otherwise position over duration is clamped,
    // so 900 of 1800 seconds gives 0.5.
    val progress = if (entry.duration_seconds > 0) {
        (entry.position_seconds.toFloat() / entry.duration_seconds.toFloat()).coerceIn(0f, 1f)
    } else 0f
    // Minutes left use integer division: 1800 - 1790 = 10 seconds gives 0, which is raised to 1,
    // so an unfinished item never shows "0 min".
    val remainingMins = if (entry.duration_seconds > 0) {
        val left = (entry.duration_seconds - entry.position_seconds) / 60
        // A position past the duration gives a negative count, which is also raised to 1.
        if (left < 1) 1 else left
    } else 0

    // The whole banner is one click target that calls onResume.
    Row(
        modifier              = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(theme.primary.copy(alpha = 0.14f))
            .border(1.dp, theme.primary.copy(alpha = 0.45f), RoundedCornerShape(14.dp))
            .clickable { onResume() }
            .padding(12.dp),
        verticalAlignment     = Alignment.CenterVertically,
    ) {
        // Badge
        Box(
            modifier         = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(theme.primary),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector        = Icons.Filled.PlayArrow,
                contentDescription = null,
                modifier           = Modifier.size(24.dp),
                tint               = theme.onPrimary,
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        Column(modifier = Modifier.weight(1f)) {
            // The heading is built from the season and episode numbers alone, so it shows even
            // with no episode title.
            Text(
                text       = "Continuar T${entry.season}:E${entry.episode}",
                fontSize   = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            // The title and minutes left are joined with " · "; remainingMins is 0 only when the
            // duration is unknown, and then that part is dropped.
            val subtitle = listOfNotNull(
                episodeTitle,
                if (remainingMins > 0) "faltam $remainingMins min" else null,
            ).joinToString(" · ")
            if (subtitle.isNotBlank()) {
                Text(
                    text     = subtitle,
                    color    = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The bar is drawn only with positive progress, so nothing shows at position 0 or with
            // no duration.
            if (progress > 0f) {
                Spacer(modifier = Modifier.height(6.dp))
                renderProgressBar(
                    fraction = progress,
                    color    = theme.primary,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

// ══════════════════════ DownloadState ══════════════════════════════════════════

@Composable
fun renderDownloadState(
    download: DownloadEntry?,
    isSearching: Boolean,
    size: Dp,
    backgroundColor: Color,
    onClick: () -> Unit,
) {
    val theme       = MaterialTheme.colorScheme
    // A failed download counts as neither completed nor active, so the button falls back to the
    // searching or download state.
    val isFailed    = download != null && download.download.state == Download.STATE_FAILED
    val isCompleted = download != null && download.isCompleted
    // Active means a record exists that is neither completed nor failed; the when below relies on
    // this to read download without a null check.
    val isActive    = download != null && !isCompleted && !isFailed

    Box(
        modifier         = Modifier
            .size(size)
            .clip(CircleShape)
            .background(backgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Branch order sets priority: a completed or active download shows before the searching
        // spinner.
        when {
            isCompleted -> {
                Icon(
                    imageVector        = Icons.Filled.Check,
                    contentDescription = "Baixado",
                    modifier           = Modifier.size(size * 0.45f),
                    tint               = theme.primary,
                )
            }
            isActive -> {
                // Progress is a percentage from 0 to 100; the arc divides it by 100, so 37.6 draws
                // 0.376 of the circle and the label reads "37".
                val pct = download!!.progress
                if (pct > 0f) {
                    CircularProgressIndicator(
                        progress    = { pct / 100f },
                        modifier    = Modifier.size(size * 0.8f),
                        color       = theme.primary,
                        strokeWidth = 2.dp,
                    )
                    // The label's font grows with the button: a 36dp button gives 36 × 0.24 =
                    // 8.64sp.
                    Text(
                        text       = "${pct.toInt()}",
                        color      = Color.White,
                        fontSize   = (size.value * 0.24f).sp,
                        fontWeight = FontWeight.Bold,
                    )
                } else {
                    // An active download with no percentage yet shows an indeterminate spinner.
                    CircularProgressIndicator(
                        modifier    = Modifier.size(size * 0.6f),
                        color       = theme.primary,
                        strokeWidth = 2.dp,
                    )
                }
            }
            // Searching with no download record shows a smaller white spinner.
            isSearching -> {
                CircularProgressIndicator(
                    modifier    = Modifier.size(size * 0.5f),
                    color       = Color.White,
                    strokeWidth = 2.dp,
                )
            }
            else -> {
                // The default state offers the download icon; every state uses the same onClick.
                Icon(
                    imageVector        = Icons.Filled.Download,
                    contentDescription = "Baixar para ver sem internet",
                    modifier           = Modifier.size(size * 0.45f),
                    tint               = Color.White,
                )
            }
        }
    }
}

// ══════════════════════ EpisodeList (LazyColumn) ══════════════════════════════

/** Lista de episódios; rola até o episódio selecionado */
@Composable
fun renderEpisodeList(
    episodes: List<TmdbEpisode>,
    selectedEpisode: Int?,
    actions: SearchActions,
) {
    val theme     = MaterialTheme.colorScheme
    val listState = rememberLazyListState()

    // Runs again when the selected number or the list size changes, so a selection made before the
    // episodes arrive still scrolls once they do.
    LaunchedEffect(selectedEpisode, episodes.size) {
        // When no episode's number matches, index is -1 and the list stays where it is.
        val index = episodes.indexOfFirst { it.episode_number == selectedEpisode }
        if (index >= 0) listState.animateScrollToItem(index)
    }

    LazyColumn(
        modifier            = Modifier.fillMaxWidth(),
        state               = listState,
        contentPadding      = PaddingValues(horizontal = 16.dp, vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each row is only the episode name, in the primary colour when its number equals
        // selectedEpisode.
        items(episodes) { ep ->
            Text(
                text     = ep.displayName,
                color    = if (ep.episode_number == selectedEpisode) theme.primary else Color.Unspecified,
                fontSize = 14.sp,
            )
        }
    }
}
