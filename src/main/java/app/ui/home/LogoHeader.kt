/*
 * Draws the home top bar, with a two-tone wordmark at the start and a group of buttons at the end.
 * The active profile is collected from ProfileStore as Compose state, so the bar redraws whenever
 * that flow emits. A null callback hides its control, but the action button is always shown.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.AvatarItem
import app.profile.ProfileStore

@Composable
fun LogoHeader(
    actionOnClick: () -> Unit,
    favoritesOnClick: (() -> Unit)?,
    profileOnClick: (() -> Unit)?
) {
    // Reading state.value below subscribes this composable to profile changes.
    val state = ProfileStore.activeProfileFlow.collectAsState()
    // SpaceBetween pushes the wordmark and the button group to opposite edges, and
    // statusBarsPadding keeps the row below the status bar.
    Row(
        modifier = Modifier.fillMaxWidth().statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "STREAM", color = Color.White,
                fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 1.2.sp
            )
            Text(
                text = "FLIX", color = Color(0xFFBDBDBD),
                fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 1.2.sp
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The favorites button and its 6 dp gap appear only when a handler is given.
            if (favoritesOnClick != null) {
                IconButton(
                    onClick = favoritesOnClick,
                    modifier = Modifier.size(44.dp).clip(CircleShape).background(Color(0xFF1A1A1A)),
                    content = { TopBarTitleLambda.MyListTitle() }
                )
                Spacer(Modifier.width(6.dp))
            }
            // Both buttons are 44 dp dark circles, clipped before the background is drawn so the
            // fill is round.
            IconButton(
                onClick = actionOnClick,
                modifier = Modifier.size(44.dp).clip(CircleShape).background(Color(0xFF1A1A1A)),
                content = { TopBarTitleLambda.SearchTitle() }
            )
            val profile = state.value
            // The avatar needs both a handler and a loaded profile; if either is null, neither the
            // avatar nor its 8 dp gap is drawn.
            if (profileOnClick != null && profile != null) {
                Spacer(Modifier.width(8.dp))
                // The clip comes before clickable, so the touch area and ripple keep the circular
                // shape.
                AvatarItem(
                    profile.avatar,
                    profile.name,
                    40f,
                    Modifier.clip(CircleShape).clickable(onClick = profileOnClick),
                    false
                )
            }
        }
    }
}
