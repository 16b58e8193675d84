package app.home.feed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The sponsored slot that users without VIP see between home rows. */
@Composable
internal fun SponsoredLabel() {
    Text(
        text = "Patrocinado",
        modifier = Modifier.padding(horizontal = 16.dp),
        color = Color(0xFFB0B0C0),
        fontSize = 11.sp,
    )
}
