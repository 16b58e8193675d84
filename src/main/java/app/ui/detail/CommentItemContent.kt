/*
 * Renders one row of a lazy comments list from the TitleComment at the given index. It strips an
 * optional reaction prefix and then an optional spoiler marker from the body, and derives the
 * reply indent, the highlight badge and whether delete is offered. The viewer's own vote is read
 * from the "comment_rate" preferences into state that is remembered per comment.id, and each vote
 * tap updates both that state and the same preference key. Reply writes replyState, while hide,
 * report and delete are passed to separate lambda objects that capture the comment, hiddenState
 * and the constructor's prefs. formatTimestamp produces the time shown at the end of the author
 * line.
 */
package app.ui.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lambdas.MultiActionLambda
import app.network.ApiClients
import app.profile.AvatarItem
import app.player2.ActionLambda
import app.navigation.StateSetterAction
import app.ui.detail.CommentListBuilder.Companion.unwrapInt
import com.solbetra.app.network.TitleComment
import android.content.Context
import android.content.SharedPreferences

// One entry of the comments list: author line with badges, the body (behind a tap-to-reveal
// placeholder when marked as spoiler), vote counters and reply / hide / report / delete actions.
class CommentItemContent(
    val comments: List<TitleComment>,
    val parentIds: Set<Long>,
    val userId: String?,
    val highlightId: Long?,
    val onVote: (Long, Int) -> Unit,
    val replyState: Z.C0_2<TitleComment?>,
    val hiddenState: Z.C0_2<Set<String>>,
    val prefs: SharedPreferences,
    val onReport: (Any?, Any?) -> Unit,
    val onDelete: (Any?, Any?) -> Unit
) {
    @Composable
    operator fun invoke(
        items: LazyItemScope,
        index: Int,
    ) {
        // index must be a valid position in comments, because get throws for an index outside the
        // list.
        val comment = comments.get(index)
        // A comment is indented as a reply only when parent_id is non-null and also in parentIds,
        // so a parent_id missing from that set renders like a top-level comment.
        val isReply = comment.parent_id != null && parentIds.contains(comment.parent_id)
        var text = comment.comment_text
        val reaction = when {
            // Each reaction prefix is two UTF-16 code units followed by a space, so the drop(3)
            // below removes exactly the prefix; the match is case-sensitive.
            text.startsWith("\uD83D\uDC4D ", false) -> 1
            text.startsWith("\uD83D\uDC4E ", false) -> -1
            else -> 0
        }
        if (reaction != 0) {
            text = text.drop(3)
        }
        // The spoiler markers are only checked after any reaction prefix is removed, so a body
        // that carries both must have the reaction first.
        val isSpoiler = text.startsWith("\uD83D\uDD12 SPOILER ", false) || text.startsWith("SPOILER ", false)
        if (text.startsWith("\uD83D\uDD12 SPOILER ", false)) {
            text = text.removePrefix("\uD83D\uDD12 SPOILER ")
        } else if (text.startsWith("SPOILER ", false)) {
            text = text.removePrefix("SPOILER ")
        }
        val spoilerKey = comment.id
        // The reveal state is keyed on comment.id, so a revealed spoiler never carries over to a
        // different comment.
        val spoilerShown = remember(spoilerKey) { mutableStateOf(false) }
        val db = ApiClients.sessionStore
        // Delete is offered when the stored email equals the fixed address, or when userId is
        // non-null, not blank and equals comment.user_id.
        val isAdmin = (if (db != null) db.prefs.getString("email", null) else null) == "admin@mail.example" || (userId != null && !userId.isBlank() && userId == comment.user_id)
        val context = LocalContext.current as Context
        val prefs = context.getSharedPreferences("comment_rate", 0)
        val commentIdKey = comment.id
        // Stored values under "c_<id>" are 1 for up, -1 for down and 0 for none, and they are
        // re-read only when comment.id changes.
        val myVote = remember(commentIdKey) { mutableStateOf(prefs.getInt("c_" + comment.id, 0)) }
        val upKey = comment.id
        val myUpvote = remember(upKey) { mutableStateOf(prefs.getInt("up_" + comment.id, 0)) }
        val downKey = comment.id
        val myDownvote = remember(downKey) { mutableStateOf(prefs.getInt("down_" + comment.id, 0)) }

        val baseMod = Modifier
        // replies get an extra start padding
        val paddingSpec = baseMod.padding(start = (if (isReply) 30f else 0f).dp, top = 10f.dp, bottom = 10f.dp)
        Column(paddingSpec) {
        val rowAlignment = Alignment.CenterVertically
        Row(baseMod, verticalAlignment = rowAlignment) {
        if (isReply) {
            val arrowSize = 13.sp
            Text("\u21b3 ", color = Color(0xFF8A8A8A), fontSize = arrowSize)
        }

        val authorAvatar = comment.author_avatar
        // The avatar and its 6dp gap are skipped when author_avatar is null or blank.
        if (authorAvatar != null && !authorAvatar.isBlank()) {
            AvatarItem(authorAvatar, comment.displayAuthor, 22f)
            Spacer(baseMod.width(6f.dp))
        }

        Text(comment.displayAuthor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        if (comment.is_vip_author) {
            Spacer(baseMod.width(6f.dp))
            Surface(shape = RoundedCornerShape(4.dp), color = MaterialTheme.colorScheme.primary.copy(alpha = 0.18f), content = VipBadgeContent.VipBadge)
        }
        // isTop: comment.id == highlightId && up_count(+1 if I voted) > 0
        val highlightIdVal = highlightId
        // Because the viewer's own up vote is counted, a highlighted comment with up_count 0 gains
        // the star badge as soon as the viewer votes up.
        if (highlightIdVal != null && comment.id == highlightIdVal &&
            (comment.up_count + (if (unwrapInt(myVote) == 1) 1 else 0)) > 0
        ) {
            Spacer(baseMod.width(6f.dp))
            Surface(shape = RoundedCornerShape(4.dp), color = Color(0xFFFFC107).copy(alpha = 0.2f), content = VipBadgeContent.StarBadge)
        }
        if (reaction != 0) {
            Spacer(baseMod.width(6f.dp))
            val reactionVector = if (reaction > 0) Icons.Filled.ThumbUp else Icons.Filled.ThumbDown
            val reactionTint = if (reaction > 0) Color(0xFF4CAF50) else Color(0xFFE53935)
            Icon(reactionVector, null, baseMod.size(14f.dp), reactionTint)
        }
        // This weighted spacer takes the free width, which pushes the timestamp to the end of the
        // row.
        Spacer(baseMod.weight(1f, true))
        val ts = formatTimestamp(comment.created_at)
        val timeText = 11.sp
        val timeColor = MaterialTheme.colorScheme.onSurfaceVariant
        Text(ts, color = timeColor, fontSize = timeText)
        }
        Spacer(baseMod.height(3f.dp))

        // Only a spoiler that has not been revealed shows the placeholder, and its tap goes
        // through StateSetterAction on spoilerShown; any other body is shown directly.
        if (isSpoiler && !spoilerShown.value) {
            val hiddenTextSize = 13.sp
            val hiddenTextColor = Color(0xFFFFC107)
            val onShow = remember(spoilerShown) { StateSetterAction(spoilerShown as Z.C0_2<Any?>, 13) }
            Text(
                "\uD83D\uDD12 Spoiler \u2014 toque para ver",
                baseMod.clickable(onClick = onShow),
                hiddenTextColor,
                hiddenTextSize,
            )
        } else {
            Text(
                text,
                fontSize = 13.sp,
                lineHeight = 18.sp,
            )
        }
        val p3 = baseMod.padding(top = 6f.dp)
        Row(p3, verticalAlignment = rowAlignment) {

        val upVector = Icons.Filled.ThumbUp
        val upTint = if (unwrapInt(myVote) == 1) Color(0xFF4CAF50) else Color(0xFF8A8A8A)
        // Tapping up while already up clears the vote locally and does not call onVote. From any
        // other state, onVote(id, 1) runs before the state and preference are set to 1, so
        // switching from down goes straight to up.
        Icon(
            upVector, null,
            baseMod.size(16f.dp).clickable(
                onClick = {
                    if (unwrapInt(myVote) == 1) {
                        myVote.value = 0
                        prefs.edit().putInt("c_" + comment.id, 0).apply()
                    } else {
                        onVote(comment.id, 1)
                        myVote.value = 1
                        prefs.edit().putInt("c_" + comment.id, 1).apply()
                    }
                }
            ),
            upTint
        )
        // The shown count is the server count plus one for the viewer's own vote, so up_count 4
        // with myVote 1 displays " 5".
        val thumbUpCount = comment.up_count + (if ((myVote.value as Int) == 1) 1 else 0)
        val upCountText = " " + thumbUpCount
        val countTextSize = 12.sp
        val countColor = Color(0xFFB5B5B5)
        Text(upCountText, color = countColor, fontSize = countTextSize)
        Spacer(baseMod.width(12f.dp))
        val downVector = Icons.Filled.ThumbDown
        val downTint = if ((myVote.value as Int) == -1) Color(0xFFE53935) else Color(0xFF8A8A8A)
        // This mirrors the up handler with -1: tapping again clears the vote without calling
        // onVote.
        Icon(
            downVector, null,
            baseMod.size(16f.dp).clickable(
                onClick = {
                    if (unwrapInt(myVote) == -1) {
                        myVote.value = 0
                        prefs.edit().putInt("c_" + comment.id, 0).apply()
                    } else {
                        onVote(comment.id, -1)
                        myVote.value = -1
                        prefs.edit().putInt("c_" + comment.id, -1).apply()
                    }
                }
            ),
            downTint
        )
        // The down count gets the same adjustment as the up count: down_count 2 with myVote -1
        // displays " 3".
        val downCountText = " " + (comment.down_count + (if ((myVote.value as Int) == -1) 1 else 0))
        val downTextSize = 12.sp
        Text(downCountText, color = Color(0xFFB5B5B5), fontSize = downTextSize)
        Spacer(baseMod.width(12f.dp))
        val replyTextSize = 12.sp
        val replyColor = Color(0xFFB5B5B5)
        // The remembered lambda is keyed on the comment object, so tapping reply always targets
        // the comment this row currently shows.
        val onReply = remember(comment) { { replyState.value = comment } }
        Text("Responder", baseMod.clickable(onClick = onReply), replyColor, replyTextSize)

        // Hide and report appear whenever userId differs from comment.user_id, and that includes a
        // null userId.
        if (userId != comment.user_id) {
            Spacer(baseMod.width(12f.dp))
            val hideSize = 12.sp
            val hideColor = Color(0xFFB5B5B5)
            Text("Ocultar", baseMod.clickable(onClick = MultiActionLambda(comment, hiddenState, this@CommentItemContent.prefs, 15) as () -> Unit), hideColor, hideSize)

            Spacer(baseMod.width(12f.dp))
            val reportSize = 12.sp
            val reportColor = Color(0xFFB5B5B5)
            Text("Denunciar", baseMod.clickable(onClick = ActionLambda(onReport, comment, context, hiddenState, this@CommentItemContent.prefs) as () -> Unit), reportColor, reportSize)
        }
        // Delete is preceded by another weighted spacer, so it sits at the end of the action row.
        if (isAdmin) {
            Spacer(baseMod.weight(1f, true))
            val deleteSize = 12.sp
            val deleteColor = Color(0xFFE53935)
            Text("Excluir", baseMod.clickable(onClick = MultiActionLambda(onDelete, comment, context, 16) as () -> Unit), deleteColor, deleteSize)
        }
        }
        }
    }
}

/** A comment's created_at (ISO 8601, as the server writes it) as the list shows it: day/month hour:minute. */
fun formatTimestamp(createdAt: String): String {
    // take(19) keeps exactly the width that matches the pattern, which drops fractional seconds or
    // a zone suffix, and that part is read as UTC. A malformed or shorter value throws,
    // runCatching turns the throw into null, and createdAt is returned unchanged.
    val parsed = runCatching {
        java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)
            .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.parse(createdAt.take(19))
    }.getOrNull() ?: return createdAt
    // No timezone is set on this output formatter, so it formats in the device's default zone.
    return java.text.SimpleDateFormat("dd/MM HH:mm", java.util.Locale("pt", "BR")).format(parsed)
}
