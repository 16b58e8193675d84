/*
 * Builds the comments sheet of a title's detail screen in Compose. DetailComments creates the
 * sheet's remembered state: hidden ids, sort order, reply target, draft text, spoiler flag and
 * send error. It also wraps the view model's repository calls as callbacks. CommentsSection lays
 * out the header, list and composer, and CommentComposer holds the input form. The same
 * MutableState objects are handed down to several children, so a value written by one child is
 * read by another. Vote totals and the top comment are recomputed on each recomposition from the
 * server counts plus the vote stored on the device.
 */
package app.ui.detail

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.platform.LocalContext
import app.api.VipState
import app.navigation.StateSetterAction
import app.player2.UiActionLambda
import app.ui.callbacks.FetchContinuation
import app.ui.compose.ComposeCaseLambda
import com.solbetra.app.ui.detail.DetailViewModel
import kotlinx.coroutines.launch
import app.theme.AppColors
import com.solbetra.app.network.TitleComment

/**
 * Stacks a header, a list box and the composer in one full-height column. The list box has weight
 * 1f, so it takes whatever height the header and composer leave. The function keeps no state of
 * its own: every MutableState and callback comes from the caller and is passed on unchanged to
 * CommentListBuilder or CommentComposer.
 */
@Composable
private fun CommentsSection(
    onClose: () -> Unit,
    comments: List<TitleComment>,
    context: Context,
    sortByLikes: MutableState<Boolean>,
    isLoading: Boolean,
    hiddenIds: MutableState<Set<String>>,
    currentUserId: String,
    onVote: (Long, Int) -> Unit,
    replyingTo: MutableState<TitleComment?>,
    votePrefs: SharedPreferences,
    onReport: (Any?, Any?) -> Unit,
    onDelete: (Any?, Any?) -> Unit,
    isLoggedIn: Boolean,
    isSending: Boolean,
    commentText: MutableState<String>,
    isSpoiler: MutableState<Boolean>,
    sendError: MutableState<String?>,
    onReply: (Long?, String?, UiActionLambda?) -> Unit,
    onSend: (String?, UiActionLambda?) -> Unit,
) {
    // Status-bar and navigation-bar padding keep the header and the composer clear of the system
    // bars when the sheet fills the screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Header
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Comentários",
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    // Botão ordenar
                    Text(
                        text = if (sortByLikes.value) "Mais curtidos ▾" else "Recentes ▾",
                        fontSize = 12.sp,
                        color = AppColors.accent,
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp))
                            .clickable { sortByLikes.value = !sortByLikes.value }
                            .padding(horizontal = 6.dp, vertical = 4.dp)
                    )

                    // Percentual de aprovação (inclui o voto local do usuário)
                    if (comments.isNotEmpty()) {
                        // Mode 0 is Context.MODE_PRIVATE. Each comment's local vote is read under
                        // the key "c_<id>"; a stored 1 or -1 counts as a vote, and a missing key
                        // reads as 0, which adds nothing.
                        val votes = context.getSharedPreferences("comment_votes", 0)
                        // The local vote adds one on top of the server count. Example: comments
                        // with up 3/down 1 and up 1/down 0, with a stored 1 on the second, give
                        // upVotes 5 and downVotes 1.
                        val upVotes = comments.sumOf { c ->
                            c.up_count + (if (votes.getInt("c_${c.id}", 0) == 1) 1 else 0)
                        }
                        val downVotes = comments.sumOf { c ->
                            c.down_count + (if (votes.getInt("c_${c.id}", 0) == -1) 1 else 0)
                        }
                        val total = upVotes + downVotes
                        if (total > 0) {
                            // Integer division truncates. The example above gives 500 / 6 = 83;
                            // two up and one down give 200 / 3 = 66. The total > 0 guard keeps a
                            // list where every count is zero from dividing by zero.
                            val score = upVotes * 100 / total
                            // Scores of 70 and above are green, 40 to 69 amber, and below 40 red.
                            // So 66 shows amber even though it rounds toward two thirds.
                            val scoreColor = when {
                                score >= 70 -> Color(0xFF4CAF50)
                                score >= 40 -> Color(0xFFFFC107)
                                else -> Color(0xFFE53935)
                            }
                            Text(
                                text = "$score%",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier
                                    .padding(start = 10.dp)
                                    .background(scoreColor, RoundedCornerShape(10.dp))
                                    .padding(horizontal = 8.dp, vertical = 3.dp)
                            )
                        }
                    }
                }
                // The clip comes before clickable, so the ripple stays circular. The padding comes
                // after it, so the icon is inset inside the 28 dp touch target.
                Icon(
                    Icons.Default.Close,
                    contentDescription = "Fechar comentários",
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onClose)
                        .padding(2.dp)
                )
            }

            // Lista
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clipToBounds()
            ) {
                // Branches are tested in order, so the spinner wins over the empty message. The
                // empty text only appears once loading has finished with no comments.
                when {
                    isLoading -> Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                    comments.isEmpty() -> Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "Nenhum comentário ainda. Seja o primeiro!",
                            fontSize = 13.sp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    else -> {
                        // Comentário mais curtido, contando o voto local do usuário
                        val votes = context.getSharedPreferences("comment_votes", 0)
                        // The top comment is ranked by up count plus the local up vote only; down
                        // votes play no part. On a tie maxByOrNull keeps the first comment in list
                        // order. The result cannot be null here, because the empty case is handled
                        // by the branch above.
                        val topComment = comments.maxByOrNull { c ->
                            c.up_count + (if (votes.getInt("c_${c.id}", 0) == 1) 1 else 0)
                        }
                        val topCommentId: Long? = topComment?.id
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                        ) {
                            // CommentListBuilder's result is invoked with the LazyColumn's
                            // LazyListScope as receiver, so the items it emits are added to this
                            // list.
                            CommentListBuilder(
                                comments,
                                hiddenIds,
                                sortByLikes,
                                currentUserId,
                                topCommentId,
                                onVote,
                                replyingTo,
                                votePrefs,
                                onReport,
                                onDelete
                            )(this)
                        }
                    }
                }
            }

            // Campo de comentário
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = 6.dp,
                shadowElevation = 8.dp
            ) {
                // The composer gets the same replyingTo, commentText, isSpoiler and sendError
                // objects the caller created. Any value set through another holder of replyingTo
                // therefore shows up here as the reply banner.
                CommentComposer(
                    isLoggedIn,
                    replyingTo,
                    isSending,
                    commentText,
                    isSpoiler,
                    sendError,
                    onReply,
                    onSend,
                    context
                )
            }
        }
    }
}

/**
 * The comments sheet of the title detail, open while [state] says so (FetchContinuation 6 opens
 * it and loads the comments, 7 closes it): votes, reports and deletes go to the model's comment
 * repository with the signed-in user's token; a reply posts through ComposeCaseLambda kind 12, a
 * new comment through the model's postComment (15 s flood guard).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun DetailComments(model: DetailViewModel, state: DetailUiState) {
    // This context is used both for SharedPreferences and for the context passed down to the
    // section and the composer.
    val context = LocalContext.current
    // Votes, reports and deletes launch in viewModelScope rather than a composition scope. A
    // request started just before the sheet closes keeps running until the view model is cleared.
    val scope = model.viewModelScope
    // Hidden and reported ids (CommentLikes.toggleLike) are kept in this file across openings.
    val prefs = remember { context.getSharedPreferences("comment_hidden", 0) }
    // The stored set is read once, when this state is first remembered. toSet makes a separate
    // copy, so later state updates never touch the set SharedPreferences returned. Changes written
    // to prefs elsewhere are not re-read while this composable stays in the composition.
    val hiddenIds = remember { mutableStateOf(prefs.getStringSet("hidden_comments", emptySet())!!.toSet()) }
    // These remembered states survive recomposition but reset when DetailComments leaves the
    // composition. A draft, a chosen reply target or a spoiler flag is lost when the sheet is
    // removed.
    val sortByLikes = remember { mutableStateOf(false) }
    val replyingTo = remember { mutableStateOf<TitleComment?>(null) }
    val commentText = remember { mutableStateOf("") }
    val isSpoiler = remember { mutableStateOf(false) }
    val sendError = remember { mutableStateOf<String?>(null) }
    // model.subtitle is read at each recomposition and passed as the token for votes and deletes.
    // Reports receive it through orEmpty, so a null token becomes an empty string there.
    val token = model.subtitle
    Surface(Modifier.fillMaxSize()) {
        CommentsSection(
            onClose = { FetchContinuation(0, model, DetailViewModel::class.java, "closeComments", "closeComments()V", 0, 7)() },
            comments = state.comments,
            context = context,
            sortByLikes = sortByLikes,
            isLoading = state.isLoadingSeasons,
            hiddenIds = hiddenIds,
            currentUserId = model.userId.orEmpty(),
            onVote = { id, value -> scope.launch { model.commentsRepository.voteComment(token, id, value) } },
            replyingTo = replyingTo,
            votePrefs = prefs,
            onReport = { id, _ -> scope.launch { LoadSourcesJob({}, model, token.orEmpty(), model.userId.orEmpty(), id as Long)(this) } },
            onDelete = { id, done ->
                scope.launch {
                    // deleteComment reports success as a Boolean. The shown list is only changed
                    // when it returns true.
                    val deleted = model.commentsRepository.deleteComment(token, id as Long)
                    if (deleted) {
                        // The safe cast skips the local removal if uiState holds a different type.
                        // The done callback below is still called with the repository's result.
                        val current = model.uiState.value as? DetailUiState
                        // Only the entry whose id matches is dropped; every other comment,
                        // including replies that point at it, stays in the list.
                        if (current != null) model.uiState.value = current.copy(comments = current.comments.filter { it.id != id })
                    }
                    (done as (Boolean) -> Unit)(deleted)
                }
            },
            isLoggedIn = model.userId != null,
            isSending = state.postingComment,
            commentText = commentText,
            isSpoiler = isSpoiler,
            sendError = sendError,
            onReply = ComposeCaseLambda(12, model) as (Long?, String?, UiActionLambda?) -> Unit,
            onSend = { text, done -> model.postComment(text.orEmpty(), VipState.vipFlow.value == true, null, done as (Boolean) -> Unit) },
        )
    }
}

/**
 * The composer pinned under the comments: the reply being written, the reaction (👍 / 👎), the
 * spoiler flag and the text; sending goes through CommentActionClick, whose UiActionLambda (kind
 * 8) clears the form once the comment is posted.
 */
@Composable
private fun CommentComposer(
    isLoggedIn: Boolean,
    replyingTo: MutableState<TitleComment?>,
    isSending: Boolean,
    commentText: MutableState<String>,
    isSpoiler: MutableState<Boolean>,
    sendError: MutableState<String?>,
    onReply: (Long?, String?, UiActionLambda?) -> Unit,
    onSend: (String?, UiActionLambda?) -> Unit,
    context: Context,
) {
    // reaction is local to the composer: 1 for 👍, -1 for 👎, 0 for none, matching the comparisons
    // on the chips. Because it is a single Int, at most one of the two chips can show as selected.
    val reaction = remember { mutableStateOf(0) }
    Column(Modifier.fillMaxWidth().padding(12.dp)) {
        // Signed-out users see only the prompt. return@Column leaves the Column content early, so
        // the banner, the chips and the field are never emitted.
        if (!isLoggedIn) {
            Text("Entre na sua conta para comentar.", fontSize = 13.sp)
            return@Column
        }
        // The reply banner is drawn only while replyingTo holds a comment, and it shows that
        // comment's displayAuthor.
        replyingTo.value?.let { parent ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Respondendo a ${parent.displayAuthor}", fontSize = 12.sp, modifier = Modifier.weight(1f))
                Text("✕", modifier = Modifier.clickable(onClick = StateSetterAction(replyingTo as MutableState<Any?>, 21)).padding(4.dp))
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Each chip's selected flag is derived from the current value, so the state setters
            // only need to write reaction or isSpoiler for the chips to redraw.
            FilterChip(reaction.value == 1, StateSetterAction(reaction as MutableState<Any?>, 16), { Text("\uD83D\uDC4D") })
            FilterChip(reaction.value == -1, StateSetterAction(reaction as MutableState<Any?>, 15), { Text("\uD83D\uDC4E") })
            FilterChip(isSpoiler.value, StateSetterAction(isSpoiler as MutableState<Any?>, 17), { Text("Spoiler") })
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Every keystroke is written to the shared commentText. That also re-evaluates the
            // send button's enabled flag on the next recomposition.
            OutlinedTextField(
                value = commentText.value,
                onValueChange = { commentText.value = it },
                placeholder = { Text("Escreva um comentário") },
                modifier = Modifier.weight(1f),
            )
            // The button stays disabled while a post is in flight or the text is empty or only
            // whitespace. This blocks a second send until isSending turns false. Its click handler
            // receives the reaction, text, spoiler and reply states together with both send
            // callbacks.
            TextButton(
                onClick = CommentActionClick(onReply, onSend, reaction, commentText, isSpoiler, replyingTo, context),
                enabled = !isSending && commentText.value.isNotBlank(),
            ) { Text("Enviar") }
        }
    }
}
