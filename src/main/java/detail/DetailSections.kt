package detail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Text sections of the title detail's list. */
object DetailSections {
    /** The title's synopsis below the header (ComposeCaseLambda kind 10); nothing when it has none. */
    @Composable
    fun OverviewText(overview: String?) {
        if (!overview.isNullOrBlank()) {
            Text(overview, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = Color(0xFFCCCCCC), fontSize = 14.sp, lineHeight = 20.sp)
        }
    }
}
