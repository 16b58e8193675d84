/*
 * Renders the live source groups into a lazy list: each group becomes one clickable row, preceded
 * by a quality header whenever its quality differs from the previous group's. The class is itself
 * a function over LazyListScope, so it can be passed as the content of a lazy list. Selection
 * lives in selectedSourceState, which each row reads while composing to pick its highlight. Clicks
 * go to ResetSourceAction along with the row's current flag, its group and the shared label,
 * index, error and timeout states.
 */
package app.live

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text

class ChannelListContent(
    private val sources: List<LiveSourceGroup>,
    private val accentColor: Color,
    private val selectedSourceState: MutableIntState,
    private val sourceLabelState: MutableState<Boolean>,
    private val sourceIndexState: MutableIntState,
    private val errorState: MutableState<Boolean>,
    private val timeoutState: MutableState<String?>,
) : (LazyListScope) -> Unit {

    /**
     * Only registers items with the scope. The item bodies run later, when the list composes them,
     * so any state read inside them is read at composition time rather than here.
     */
    override fun invoke(scope: LazyListScope) {
        // Carries the previous group's quality across iterations. Starting at null means the first
        // group always gets a header, because quality is a non-null String that is passed to Text.
        var lastQuality: String? = null
        sources.forEach { group ->
            // A header is emitted whenever the quality changes between consecutive groups
            if (group.quality != lastQuality) {
                lastQuality = group.quality
                val header = group.quality
                scope.item(key = "qh:$header") {
                    SourceQualityHeader(quality = header, color = accentColor)
                }
            }
            // Keys each row by the first source index of its group, so indices 3, 4, 5 give "g:3".
            // first() throws on an empty collection, so every group needs at least one index.
            val itemKey = "g:${group.indices.first()}"
            scope.item(key = itemKey) {
                // Reading intValue inside the item body makes the row recompose when the selection
                // changes. A group is current when the selected index is any of its indices: a
                // selection of 4 with indices 3..5 highlights this row.
                val isCurrent = selectedSourceState.intValue in group.indices
                val backgroundColor = if (isCurrent) accentColor.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.06f)
                val borderColor = if (isCurrent) accentColor else Color.Transparent
                // Clipping to the 12 dp rounded shape before drawing the rectangular background is
                // what rounds the fill. The border traces the same outline and stays transparent
                // unless the row is current, and the final padding sits inside the clickable area.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(color = backgroundColor, shape = RectangleShape)
                        .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(12.dp))
                        .clickable(
                            onClick = ResetSourceAction(
                                isCurrent,
                                group,
                                sourceLabelState,
                                selectedSourceState,
                                sourceIndexState,
                                errorState,
                                timeoutState
                            )
                        )
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
                ) {
                    // weight(1f) gives the label column all the width the badges leave free, so a
                    // long label ellipsizes instead of pushing the badges off the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = group.label,
                            color = Color.White,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // The count line appears only for groups with more than one source; a
                        // group with three indices shows "3 opções".
                        if (group.indices.size > 1) {
                            Text(
                                text = "${group.indices.size} opções",
                                color = Color.White.copy(alpha = 0.5f),
                                fontSize = 11.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                    if (group.requiresVpn) {
                        // Every badge uses the same modifier order. The outer start padding spaces
                        // it from the previous element, clipping to CircleShape before the
                        // background makes a pill, and the inner padding keeps the text off the
                        // pill's edge.
                        Text(
                            text = "VPN",
                            color = Color(4279898624L),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .clip(CircleShape)
                                .background(color = Color(4294296856L), shape = RectangleShape)
                                .padding(horizontal = 8.dp, vertical = 2.dp)
                        )
                    }
                    // Unlike the conditional VPN and LEG badges, the quality badge is shown on
                    // every row.
                    Text(
                        text = group.quality,
                        color = Color.Black,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .clip(CircleShape)
                            .background(color = Color.White, shape = RectangleShape)
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                    )
                    if (group.leg) {
                        Text(
                            text = "LEG",
                            color = Color.Black,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .clip(CircleShape)
                                .background(color = Color(4281652121L), shape = RectangleShape)
                                .padding(horizontal = 8.dp, vertical = 2.dp)
                        )
                    }
                    // The check mark repeats the highlight as text, and its leading spaces
                    // separate it from the last badge.
                    if (isCurrent) {
                        Text(
                            text = "  ✓",
                            color = accentColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
