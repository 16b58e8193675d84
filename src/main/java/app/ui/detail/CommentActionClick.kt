/*
 * Builds the text to submit from the comment form's shared Compose state and sends it down one of
 * two callbacks. A vote of 1 or -1 adds a marker in front, and a set spoiler flag adds another
 * marker ahead of that. A selected comment routes the text to onCommentSelected with that
 * comment's id; otherwise it goes to onNewComment.
 */
package app.ui.detail

import androidx.compose.runtime.MutableState
import com.solbetra.app.network.TitleComment
import app.player2.UiActionLambda
import android.content.Context

class CommentActionClick(
    private val onCommentSelected: Function3<Long?, String?, UiActionLambda?, Unit>,
    private val onNewComment: Function2<String?, UiActionLambda?, Unit>,
    private val voteValue: MutableState<Int>,
    private val textValue: MutableState<String>,
    private val spoilerFlag: MutableState<Boolean>,
    private val selectedComment: MutableState<TitleComment?>,
    private val context: Context
) : Function0<Unit> {

    override fun invoke() {
        // Only exactly 1 or -1 adds a marker. A vote of 0, or any other value such as 2, leaves
        // the typed text unchanged.
        val text = when (voteValue.value) {
            1 -> "\uD83D\uDC4D ${textValue.value}"
            -1 -> "\uD83D\uDC4E ${textValue.value}"
            else -> textValue.value
        }

        // The spoiler prefix wraps the already vote-marked text, so the spoiler marker always
        // comes first.
        val finalText = if (spoilerFlag.value) {
            "\uD83D\uDD12 SPOILER $text"
        } else {
            text
        }

        val selected = selectedComment.value

        // Both callbacks get the same UiActionLambda, built over the same state holders the form
        // reads from.
        val uiActions = UiActionLambda(context, textValue, voteValue, spoilerFlag, selectedComment)

        if (selected != null) {
            onCommentSelected(
                selected.id,
                finalText,
                uiActions
            )
        } else {
            onNewComment(
                finalText,
                uiActions
            )
        }
    }
}
