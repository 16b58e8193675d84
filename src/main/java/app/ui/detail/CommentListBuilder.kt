/*
 * Turns a flat comment list into a one-level thread for a lazy list. Comments whose id string is
 * in the hidden set are dropped. Survivors with no parent, or whose parent is not visible, become
 * roots, and each root is followed by its direct visible replies in creation order. Each row is
 * drawn by CommentItemContent, keyed by comment id.
 */
package app.ui.detail

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.solbetra.app.network.TitleComment

class CommentListBuilder(
    private val comments: List<TitleComment>,
    private val hiddenIdsState: MutableState<Set<String>>,
    private val sortAscending: MutableState<Boolean>,
    private val query: String,
    private val parentId: Long?,
    private val onVote: (Long, Int) -> Unit,
    private val replyState: MutableState<TitleComment?>,
    private val prefs: SharedPreferences,
    private val onReport: (Any?, Any?) -> Unit,
    private val onDelete: (Any?, Any?) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        val visible = comments.filter { c ->
            !hiddenIdsState.value.contains(c.id.toString())
        }

        val visibleIds = visible.map { it.id }.toSet()

        // A reply whose parent is hidden or absent is promoted to a root rather than lost. Roots
        // keep their input order unless sortAscending is true.
        val roots = visible.filter { c ->
            c.parent_id == null || !visibleIds.contains(c.parent_id)
        }.let {
            if (sortAscending.value)
                it.sortedBy { c -> c.created_at }
            else it
        }

        // Replies are grouped by their direct parent, but only groups keyed by a root's id are
        // read below.
        val repliesByParent =
            visible
                .filter { c -> c.parent_id != null && visibleIds.contains(c.parent_id) }
                .groupBy { it.parent_id }

        // Each root is followed by its own replies; duplicates by id are dropped.
        val orderedForRender =
            roots.flatMap { root ->
                listOf(root) + (repliesByParent[root.id] ?: emptyList())
                    .sortedBy { c -> c.created_at }
            }.distinctBy { c -> c.id }

        // Keys must be unique in a lazy list, which the distinctBy above guarantees. contentType
        // is true only for rows with a null parent_id, so a promoted orphan reply still shares the
        // reply content type.
        scope.items(
            count = orderedForRender.size,
            key = { idx -> orderedForRender[idx].id },
            contentType = { idx -> orderedForRender[idx].parent_id == null },
            itemContent = { index -> CommentItemContent(
                orderedForRender,
                visibleIds,
                query,
                parentId,
                onVote,
                replyState,
                hiddenIdsState,
                prefs,
                onReport,
                onDelete
            )(this, index) },
        )
    }

    companion object {
        fun unwrapInt(state: MutableState<Int>): Int = state.value
    }
}
