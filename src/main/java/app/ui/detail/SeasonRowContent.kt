/*
 * Fills a lazy list with one chip per season, keyed by season number. The chip that matches
 * selectedSeason is filled and outlined with primaryColor and ignores clicks. The other chips use
 * a translucent surface, and a click on one passes its season to onSeasonClick.
 */
package app.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.theme.AppearanceStore
import com.solbetra.app.network.TmdbSeason

internal class SeasonRowContent(
    val seasons: List<TmdbSeason>,
    val selectedSeason: Int?,
    val primaryColor: Color,
    val onSeasonClick: (TmdbSeason) -> Unit,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // Keys are season numbers as strings, so each season number must appear only once, because
        // lazy list keys must be unique.
        scope.items(
            seasons,
            key = { it.season_number.toString() },
        ) { season ->
            val selected = selectedSeason == season.season_number
            // Unselected chips use surfaceVariant at 45% alpha with the theme border color.
            val bg = if (selected) primaryColor else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f)
            val border = if (selected) primaryColor else AppTheme.border
            // Season 0 is labeled as specials, and every other season reads as "Temporada N".
            val label = if (season.season_number == 0) "Especiais" else "Temporada ${season.season_number}"
            // The singular form is used only for exactly 1, so 0 episodes gives "0 episódios".
            val count = if (season.episode_count == 1) "1 episódio" else "${season.episode_count} episódios"
            Column(
                Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(bg)
                    .border(1.dp, border, RoundedCornerShape(12.dp))
                    .clickable { if (!selected) onSeasonClick(season) }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Selected text takes the current accent color from AppearanceStore, not
                // primaryColor, so the text stays distinct from the fill.
                Text(
                    label,
                    color = if (selected) AppearanceStore.current().accent else MaterialTheme.colorScheme.onSurface,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                // When selected, the count uses that same accent at 0.8 alpha, so it looks lighter
                // than the label.
                Text(
                    count,
                    color = if (selected) AppearanceStore.current().accent.copy(0.8f) else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 10.sp,
                    maxLines = 1
                )
            }
        }
    }

}
