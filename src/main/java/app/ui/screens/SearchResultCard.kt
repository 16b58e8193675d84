package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solbetra.app.network.TmdbItem

/** One search result: a card with the title's poster, badge, year and rating. */
@Composable
fun SearchResultCard(item: TmdbItem, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        MovieCardContent(item)(this)
    }
}
