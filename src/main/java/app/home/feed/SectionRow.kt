/*
 * Draws one home row as a column with a header above a horizontal lazy list. The header holds the
 * title and a button that appears only when the row has an explore link. The list's items are
 * added by the function that Z_2 returns, which gets the row and onTitleClick.
 */
package app.home.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.Z_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.DetailRouteNavigator

/**
 * One home row: its title, "Ver tudo" when the row has an explore link (the row goes to
 * [onSeeAll]), and its titles side by side.
 */
@Composable
internal fun SectionRow(row: HomeRow, onTitleClick: DetailRouteNavigator, onSeeAll: (Any?) -> Any?) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width the button leaves, so the button stays at
            // the right edge and a long title is the part that shrinks.
            Text(
                text = row.title,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            if (row.exploreLink != null) {
                // The whole HomeRow goes to onSeeAll, not just its exploreLink, and the callback's
                // return value is ignored.
                TextButton(onClick = { onSeeAll(row) }) { Text("Ver tudo") }
            }
        }
        // contentPadding keeps the first and last cards 16 dp from the screen edges, in line with
        // the header, while still letting the cards scroll through that margin.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Z_2(17, row, onTitleClick) returns a function that is applied to this LazyListScope
            // to add the row's items.
            Z_2(17, row, onTitleClick)(this)
        }
    }
}
