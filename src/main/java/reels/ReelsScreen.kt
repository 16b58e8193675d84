/*
 * Shows the reels feed from ReelsViewModel.state inside a black full-screen box. Loaded stories
 * become a spaced list of cards, an error shows its message, and any other state shows a spinner.
 * Each card is a row of poster, texts and an optional VIP badge, and tapping it hands that story
 * to onOpen.
 */
package reels

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.network.ImageUrls
import coil.compose.AsyncImage
import com.solbetra.app.network.ReelStory
import com.solbetra.app.ui.reels.ReelsViewModel
import reels.player.ErrorState
import reels.player.StoriesLoaded

/** The reels feed; onOpen gets the tapped story. */
@Composable
fun ReelsScreen(viewModel: ReelsViewModel, onOpen: (ReelStory) -> Unit) {
    // collectAsState recomposes the screen each time the view model's state flow emits.
    val state by viewModel.state.collectAsState()
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        // Binding the state to current gives the branches a stable value to smart cast, which a
        // delegated property does not allow.
        when (val current = state) {
            is StoriesLoaded -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Story ids are the item keys, so they must be unique within the list, since
                // LazyColumn throws on a duplicate key; the keys keep each card tied to its story
                // when the list changes.
                items(current.stories, key = { it.id }) { story -> ReelCard(story) { onOpen(story) } }
            }
            is ErrorState -> Text(current.message, color = Color.White)
            else -> CircularProgressIndicator()
        }
    }
}

/** One story of the feed: poster, title, subtitle and, for VIP-only stories, a "VIP" mark. */
@Composable
fun ReelCard(item: ReelStory, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ImageUrls builds a w342 URL from the poster path; with no poster the model is null and
        // only the dark grey background fills the 72 by 128 dp rounded frame.
        AsyncImage(
            model = item.poster_url?.let { ImageUrls.buildImageUrl(it, "w342") },
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(72.dp, 128.dp).clip(RoundedCornerShape(8.dp)).background(Color.DarkGray),
        )
        // weight(1f) gives the texts all the width the poster and the badge leave, which pushes
        // the badge to the row's end.
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            // A null title shows as empty text, while a null subtitle drops its line altogether.
            Text(item.title.orEmpty(), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            item.subtitle?.let { Text(it, color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp) }
        }
        // The badge shows unless vip_only is exactly false, so a story whose vip_only is null also
        // gets the VIP mark.
        if (item.vip_only != false) {
            Text(
                "VIP",
                color = Color.Black,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clip(RoundedCornerShape(50)).background(Color(0xFFF5C518))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
            )
        }
    }
}
