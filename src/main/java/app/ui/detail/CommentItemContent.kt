package app.ui.detail

import V.K3_2
import V.e1_2
import V.f3
import app.lambdas.MultiActionLambda
import app.network.ApiClients
import app.profile.ProfileScreens
import app.player2.ActionLambda
import app.navigation.StateSetterAction
import com.solbetra.app.network.TitleComment
import android.content.Context
import android.content.SharedPreferences

// One entry of the comments list: author line with badges, the body (behind a tap-to-reveal
// placeholder when marked as spoiler), vote counters and reply / hide / report / delete actions.
class CommentItemContent(
    val comments: java.util.ArrayList<TitleComment>,
    val parentIds: Set<Long>,
    val userId: String?,
    val highlightId: Long?,
    val onVote: (Long, Int) -> Unit,
    val replyState: Z.C0_2<Int>,
    val hiddenState: Z.C0_2<Boolean>,
    val prefs: SharedPreferences,
    val onReport: (Any?, Any?) -> Unit,
    val onDelete: (Any?, Any?) -> Unit
) : (D.d_2, Int, Z.s_2, Int) -> Unit {
    override fun invoke(
        items: D.d_2,
        index: Int,
        composer: Z.s_2,
        flags: Int
    ) {
        var x = flags
        // When the caller left bits 1–3 empty, the item-list change state is worked out here as 4
        // or 2. Bits 4–6 do the same for index.
        if ((flags and 0xe) == 0) {
            x = x or (if (composer.I(items)) 4 else 2)
        }
        if ((flags and 0x70) == 0) {
            x = x or (if (composer.h(index)) 32 else 16)
        }
        // Under mask 0x2db, the value 146 means both arguments are reported unchanged, so the row
        // returns early without rebuilding anything.
        if ((x and 0x2db) == 146 && composer.s()) {
            composer.v()
            return
        }
        val comment = comments.get(index)
        composer.e(40669417)
        // A comment counts as a reply only when its parent_id is non-null and present in
        // parentIds. An unknown parent renders as a top-level entry.
        val isReply = comment.parent_id != null && parentIds.contains(comment.parent_id)
        var text = comment.comment_text
        val reaction = when {
            kotlin.text.w_2.E(text, "\uD83D\uDC4D ", false) -> 1
            kotlin.text.w_2.E(text, "\uD83D\uDC4E ", false) -> -1
            else -> 0
        }
        // The reaction prefix is handled before the spoiler marker because the marker is matched
        // only at the start of the text that remains.
        if (reaction != 0) {
            text = kotlin.text.o_2.K(2, text)
        }
        // The longer marker is tested first so that its prefix is removed whole. Otherwise the
        // shorter "SPOILER " test would leave the leading symbol in the body.
        val isSpoiler = kotlin.text.w_2.E(text, "\uD83D\uDD12 SPOILER ", false) || kotlin.text.w_2.E(text, "SPOILER ", false)
        if (kotlin.text.w_2.E(text, "\uD83D\uDD12 SPOILER ", false)) {
            text = kotlin.text.o_2.Y(text, "\uD83D\uDD12 SPOILER ")
        } else if (kotlin.text.w_2.E(text, "SPOILER ", false)) {
            text = kotlin.text.o_2.Y(text, "SPOILER ")
        }
        val spoilerKey = comment.id
        composer.e(1525354109)
        // The reveal state is keyed on comment.id. It is rebuilt whenever the id changes or the
        // slot still holds Z.r_2.a, so a revealed spoiler never carries over to a different
        // comment.
        val spoilerChanged = composer.i(spoilerKey)
        var spoilerSlot = composer.f()
        if (spoilerChanged || spoilerSlot == Z.r_2.a) {
            spoilerSlot = Z.x_2.G(false, Z.D0_2.d)
            composer.B(spoilerSlot)
        }
        val spoilerShown = spoilerSlot as Z.C0_2<Boolean>
        composer.F()
        val db = ApiClients.sessionStore
        // Delete is offered when the stored email equals the fixed address, or when userId is
        // non-null, fails the o_2.S test and equals comment.user_id.
        val isAdmin = kotlin.text.w_2.x(if (db != null) db.prefs.getString("email", null) else null, "admin@mail.example") || (userId != null && !kotlin.text.o_2.S(userId) && userId == comment.user_id)
        val context = composer.H(androidx.compose.ui.platform.T.b) as Context
        // Votes live in the "comment_rate" file. This local prefs shadows this.prefs, which the
        // hide and report actions use instead.
        val prefs = context.getSharedPreferences("comment_rate", 0)
        val commentIdKey = comment.id
        composer.e(1525374618)
        val voteChanged = composer.i(commentIdKey)
        var voteSlot = composer.f()
        if (voteChanged || voteSlot == Z.r_2.a) {
            // The own vote is stored under "c_<id>" as 1, -1 or 0. It is reloaded from prefs
            // whenever comment.id changes.
            voteSlot = Z.x_2.G(prefs.getInt("c_" + comment.id, 0), Z.D0_2.d)
            composer.B(voteSlot)
        }
        val myVote = voteSlot as Z.C0_2<Int>
        composer.F()
        val upKey = comment.id
        composer.e(1525378395)
        val upChanged = composer.i(upKey)
        var upSlot = composer.f()
        if (upChanged || upSlot == Z.r_2.a) {
            upSlot = Z.x_2.G(prefs.getInt("up_" + comment.id, 0), Z.D0_2.d)
            composer.B(upSlot)
        }
        val myUpvote = upSlot as Z.C0_2<Int>
        composer.F()
        val downKey = comment.id
        composer.e(1525382269)
        val downChanged = composer.i(downKey)
        var downSlot = composer.f()
        if (downChanged || downSlot == Z.r_2.a) {
            downSlot = Z.x_2.G(prefs.getInt("down_" + comment.id, 0), Z.D0_2.d)
            composer.B(downSlot)
        }
        val myDownvote = downSlot as Z.C0_2<Int>
        composer.F()

        val baseMod = l0.o_2.a
        // replies get an extra start padding
        val paddingSpec = androidx.compose.foundation.layout.k_2.v(baseMod, if (isReply) 30f else 0f, 10f, 0f, 10f, 4)
        composer.e(-483455358)
        val colMeasurePolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.j_2.c, l0.b_2.m, composer)
        composer.e(-1323940314)
        val density = composer.C()
        val layoutDir = composer.x()
        G0.j_2.t0.javaClass
        val factory = G0.i_2.b
        val measured = E0.o0_2.i(paddingSpec)
        if (composer.t() !is Z.d_2) {
            Z.x_2.B()
            throw NullPointerException()
        }
        composer.r()
        if (composer.l()) composer.A(factory)
        else composer.y()
        Z.x_2.N(composer, G0.i_2.e, colMeasurePolicy)
        Z.x_2.N(composer, G0.i_2.d, layoutDir)
        if (composer.l() || composer.f() != density) {
            androidx.appcompat.view.menu.e_2.s(density, composer, density, G0.i_2.f)
        }
        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, measured, Z.t1_2(composer), composer, 2058660585)
        val rowAlignment = l0.b_2.k
        composer.e(693286680)
        val rowArrangement = androidx.compose.foundation.layout.j_2.a
        val rowMeasurePolicy = androidx.compose.foundation.layout.j0_2.a(rowArrangement, rowAlignment, composer)
        composer.e(-1323940314)
        val density2 = composer.C()
        val layoutDir2 = composer.x()
        val modifier2 = E0.o0_2.i(baseMod)
        if (composer.t() !is Z.d_2) {
            Z.x_2.B()
            throw NullPointerException()
        }
        composer.r()
        if (composer.l()) composer.A(factory)
        else composer.y()
        Z.x_2.N(composer, G0.i_2.e, rowMeasurePolicy)
        Z.x_2.N(composer, G0.i_2.d, layoutDir2)
        if (composer.l() || composer.f() != density2) {
            androidx.appcompat.view.menu.e_2.s(density2, composer, density2, G0.i_2.f)
        }
        androidx.privacysandbox.ads.adservices.java.internal.a_2.v(0, modifier2, Z.t1_2(composer), composer, 2058660585)
        val rowScope = androidx.compose.foundation.layout.l0_2.a
        composer.e(2042095313)
        if (isReply) {
            val arrowSize = E2.f_2.w(13)
            K3_2.b("\u21b3 ", null, r0.N_2.c(4287269514L), arrowSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058)
        }
        composer.F()

        val authorAvatar = comment.author_avatar
        composer.e(2042101269)
        if (authorAvatar != null && !kotlin.text.o_2.S(authorAvatar)) {
            ProfileScreens.avatarItem(authorAvatar, comment.displayAuthor, 22f, null, false, composer, 384, 24)
            androidx.compose.foundation.layout.k_2.d(composer, androidx.compose.foundation.layout.n0_2.o(baseMod, 6f))
        }
        composer.F()

        K3_2.b(comment.displayAuthor, null, 0L, E2.f_2.w(13), null, Q0.n_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030)
        composer.e(2042115486)
        if (comment.is_vip_author()) {
            androidx.compose.foundation.layout.k_2.d(composer, androidx.compose.foundation.layout.n0_2.o(baseMod, 6f))
            f3.a(null, K.e_2.b(4), r0.r_2.c((composer.H(V.F0_2.a) as V.D0_2).a, 0.18f), 0L, 0f, 0f, null, CommentItemSingletons.vipBadge, composer, 12582912, 121)
        }
        composer.F()
        composer.e(2042148659)
        // isTop: comment.id == highlightId && up_count(+1 if I voted) > 0
        val highlightIdVal = highlightId
        // The badge requires a matching highlightId and a displayed up count above zero. For
        // example, up_count 0 plus the user's own upvote gives 1, so the badge shows.
        if (highlightIdVal != null && comment.id == highlightIdVal &&
            (comment.up_count + (if (unwrapInt(myVote) == 1) 1 else 0)) > 0
        ) {
            androidx.compose.foundation.layout.k_2.d(composer, androidx.compose.foundation.layout.n0_2.o(baseMod, 6f))
            f3.a(null, K.e_2.b(4), r0.r_2.c(r0.N_2.c(4294951175L), 0.2f), 0L, 0f, 0f, null, CommentItemSingletons.highlightBadge, composer, 12583296, 121)
        }
        composer.F()
        composer.e(2042168619)
        if (reaction != 0) {
            androidx.compose.foundation.layout.k_2.d(composer, androidx.compose.foundation.layout.n0_2.o(baseMod, 6f))
            val reactionVector = if (reaction > 0) android.support.v4.media.session.h_2.A() else a.a_2.y()
            val reactionTint = if (reaction > 0) r0.N_2.c(4283215696L) else r0.N_2.c(4293212469L)
            e1_2.a(reactionVector, null, androidx.compose.foundation.layout.n0_2.l(baseMod, 14f), reactionTint, composer, 432, 0)
        }
        composer.F()
        androidx.compose.foundation.layout.k_2.d(composer, rowScope.a(baseMod, 1f, true))
        val ts = formatTimestamp(comment.created_at)
        val timeText = E2.f_2.w(11)
        val timeColor = (composer.H(V.F0_2.a) as V.D0_2).s
        K3_2.b(ts, null, timeColor, timeText, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
        androidx.privacysandbox.ads.adservices.java.internal.a_2.w(composer)
        androidx.compose.foundation.layout.k_2.d(composer, androidx.compose.foundation.layout.n0_2.g(baseMod, 3f))

        // The placeholder replaces the body only while the comment is a spoiler and spoilerShown
        // is false. Tapping it runs onShow.
        if (isSpoiler && !spoilerShown.value) {
            composer.e(-88494561)
            val hiddenTextSize = E2.f_2.w(13)
            val hiddenTextColor = r0.N_2.c(4294951175L)
            composer.e(-1803960444)
            val showBodyCallback = composer.I(spoilerShown)
            var showSlot = composer.f()
            if (showBodyCallback || showSlot == Z.r_2.a) {
                showSlot = StateSetterAction(spoilerShown, 13)
                composer.B(showSlot)
            }
            val onShow = showSlot as () -> Unit
            composer.F()
            K3_2.b(
                "\uD83D\uDD12 Spoiler \u2014 toque para ver",
                androidx.compose.foundation.a_2.f(baseMod, false, onShow, 7),
                hiddenTextColor,
                hiddenTextSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3462,
                0,
                131056
            )
            composer.F()
        } else {
            composer.e(-88095684)
            K3_2.b(
                text,
                null,
                0L,
                E2.f_2.w(13),
                null,
                null,
                null,
                0L,
                null,
                null,
                E2.f_2.w(18),
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3072,
                6,
                130038
            )
            composer.F()
        }
        val p3 = androidx.compose.foundation.layout.k_2.v(baseMod, 0f, 6f, 0f, 0f, 13)
        composer.e(693286680)
        val measureRow = androidx.compose.foundation.layout.j0_2.a(rowArrangement, rowAlignment, composer)
        composer.e(-1323940314)
        val density3 = composer.C()
        val layoutDir3 = composer.x()
        val modifier3 = E0.o0_2.i(p3)
        if (composer.t() !is Z.d_2) {
            Z.x_2.B()
            throw NullPointerException()
        }
        composer.r()
        if (composer.l()) composer.A(factory)
        else composer.y()
        Z.x_2.N(composer, G0.i_2.e, measureRow)
        Z.x_2.N(composer, G0.i_2.d, layoutDir3)
        if (composer.l() || composer.f() != density3) {
            androidx.appcompat.view.menu.e_2.s(density3, composer, density3, G0.i_2.f)
        }
        modifier3.invoke(Z.t1_2(composer), composer, Integer.valueOf(0))
        composer.e(2058660585)

        val upVector = android.support.v4.media.session.h_2.A()
        val upTint = if (unwrapInt(myVote) == 1) r0.N_2.c(4283215696L) else r0.N_2.c(4287269514L)
        e1_2.a(
            upVector, null,
            androidx.compose.foundation.a_2.f(
                androidx.compose.foundation.layout.n0_2.l(baseMod, 16f), false,
                {
                    // Tapping the up arrow again clears the vote locally without calling onVote.
                    // Switching from 0 or -1 calls onVote(id, 1) first.
                    if (unwrapInt(myVote) == 1) {
                        myVote.value = 0
                        prefs.edit().putInt("c_" + comment.id, 0).apply()
                    } else {
                        onVote(comment.id, 1)
                        myVote.value = 1
                        prefs.edit().putInt("c_" + comment.id, 1).apply()
                    }
                }, 7
            ),
            upTint, composer, 48, 0
        )
        // The server count plus the user's own vote: up_count 4 with myVote 1 shows " 5". The
        // server count is assumed not to include that vote already.
        val thumbUpCount = comment.up_count + (if ((myVote.value as Int) == 1) 1 else 0)
        val upCountText = androidx.appcompat.view.menu.e_2.m(" ", thumbUpCount)
        val countTextSize = E2.f_2.w(12)
        val countColor = r0.N_2.c(4290098613L)
        K3_2.b(upCountText, null, countColor, countTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
        androidx.compose.foundation.layout.k_2.d(composer, androidx.compose.foundation.layout.n0_2.o(baseMod, 12f))
        val downVector = a.a_2.y()
        val downTint = if ((myVote.value as Int) == -1) r0.N_2.c(4293212469L) else r0.N_2.c(4287269514L)
        e1_2.a(
            downVector, null,
            androidx.compose.foundation.a_2.f(
                androidx.compose.foundation.layout.n0_2.l(baseMod, 16f), false,
                {
                    // This mirrors the up arrow. Clearing a downvote makes no onVote call, while
                    // setting it sends -1 and stores -1 under "c_<id>".
                    if (unwrapInt(myVote) == -1) {
                        myVote.value = 0
                        prefs.edit().putInt("c_" + comment.id, 0).apply()
                    } else {
                        onVote(comment.id, -1)
                        myVote.value = -1
                        prefs.edit().putInt("c_" + comment.id, -1).apply()
                    }
                }, 7
            ),
            downTint, composer, 48, 0
        )
        // down_count 2 with myVote -1 shows " 3".
        val downCountText = androidx.appcompat.view.menu.e_2.m(" ", comment.down_count + (if ((myVote.value as Int) == -1) 1 else 0))
        val downTextSize = E2.f_2.w(12)
        K3_2.b(downCountText, null, r0.N_2.c(4290098613L), downTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
        androidx.compose.foundation.layout.k_2.d(composer, androidx.compose.foundation.layout.n0_2.o(baseMod, 12f))
        val replyTextSize = E2.f_2.w(12)
        val replyColor = r0.N_2.c(4290098613L)
        composer.e(2042284290)
        // The reply action is rebuilt when the comment object changes, so it always captures the
        // current comment together with replyState.
        val replyChanged = composer.I(comment)
        var replySlot = composer.f()
        if (replyChanged || replySlot == Z.r_2.a) {
            replySlot = androidx.work.impl.constraints.controllers.b_2(7, comment, replyState)
            composer.B(replySlot)
        }
        val onReply = replySlot as () -> Unit
        composer.F()
        K3_2.b("Responder", androidx.compose.foundation.a_2.f(baseMod, false, onReply, 7), replyColor, replyTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131056)

        composer.e(2042287184)
        // Hide and report appear only when userId differs from comment.user_id. This includes a
        // null userId on a comment that has an author.
        if (userId != comment.user_id) {
            androidx.compose.foundation.layout.k_2.d(composer, androidx.compose.foundation.layout.n0_2.o(baseMod, 12f))
            val hideSize = E2.f_2.w(12)
            val hideColor = r0.N_2.c(4290098613L)
            K3_2.b("Ocultar", androidx.compose.foundation.a_2.f(baseMod, false, MultiActionLambda(comment, hiddenState, this.prefs, 15), 7), hideColor, hideSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131056)

            androidx.compose.foundation.layout.k_2.d(composer, androidx.compose.foundation.layout.n0_2.o(baseMod, 12f))
            val reportSize = E2.f_2.w(12)
            val reportColor = r0.N_2.c(4290098613L)
            K3_2.b("Denunciar", androidx.compose.foundation.a_2.f(baseMod, false, ActionLambda(onReport, comment, context, hiddenState, this.prefs), 7), reportColor, reportSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131056)
        }
        composer.F()
        composer.e(2042317211)
        // The weighted spacer pushes Excluir to the end of the action row.
        if (isAdmin) {
            androidx.compose.foundation.layout.k_2.d(composer, rowScope.a(baseMod, 1f, true))
            val deleteSize = E2.f_2.w(12)
            val deleteColor = r0.N_2.c(4293212469L)
            K3_2.b("Excluir", androidx.compose.foundation.a_2.f(baseMod, false, MultiActionLambda(onDelete, comment, context, 16), 7), deleteColor, deleteSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131056)
        }
        // Groups close in reverse of the order they were opened: action row, then column, then the
        // item group. Adding or removing a call here unbalances the composer.
        composer.F()
        composer.F()
        composer.G()
        composer.F()
        composer.F()
        composer.F()
        composer.G()
        composer.F()
        composer.F()
        composer.F()
    }
}
