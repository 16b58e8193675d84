/*
 * Renders one list of titles from RetroStats as white, single-line texts in the enclosing column.
 */
package com.solbetra.app.ui.retro

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.api.RetroStats
import com.solbetra.app.network.formatRuntime

/** Lists the top titles numbered with their details, or the other titles as bullets. */
@Composable
internal fun ColumnScope.RetroSection(stats: RetroStats, numbered: Boolean) {
    if (numbered) {
        // Numbering starts at 1, and episodes win over runtime. For example, the second item with
        // 3 episodes and 90 minutes shows "2. Title · 3 ep.". An item with neither shows no
        // detail.
        stats.topTitles.forEachIndexed { index, item ->
            val detail = if (item.episodes > 0) {
                " · ${item.episodes} ep."
            } else if (item.minutes > 0) {
                " · " + formatRuntime(item.minutes)
            } else {
                ""
            }
            // maxLines = 1 cuts long titles instead of wrapping them.
            Text(
                text = "${index + 1}. ${item.title}$detail",
                color = Color.White,
                fontSize = 14.sp,
                maxLines = 1
            )
        }
    } else {
        // These items get neither a number nor a detail.
        for (item in stats.favoriteTitles) {
            Text(text = "• ${item.title}", color = Color.White, fontSize = 14.sp, maxLines = 1)
        }
    }
}
