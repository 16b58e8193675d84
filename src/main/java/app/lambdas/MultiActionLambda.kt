package app.lambdas

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.solbetra.app.network.TitleComment
import com.solbetra.app.network.TmdbItem
import com.solbetra.app.network.VipSource
import com.solbetra.app.offline.OfflineDownloadService
import com.solbetra.app.ui.explore.ExploreViewModel
import app.api.MediaCategory
import app.api.GenreDefinition
import app.api.VipState
import app.player2.AdState
import app.player2.PlaybackStatus
import app.player2.PlayerUtils
import app.player2.RewardAction
import app.ui.callbacks.StateToggleAction
import app.ui.comments.CommentCallback
import app.ui.detail.CommentLikes
import app.ui.detail.DetailUiState
import app.ui.detail.PendingSource
import app.navigation.ConnectionCheck
import app.explore.ExploreFilters
import app.genre.GenreCard
import app.mood.MoodPick
import app.ads.RewardedLoadCallback
import app.ads.ShowAdAction
import app.profile.Profile
import app.offline.DownloadEntry
import app.network.ApiClients
import kotlin.jvm.internal.Lambda
import genreflow.GenreLoaded

/** Lambda used by several actions; the kind selects the body. */
class MultiActionLambda(
    val first: Any?, val second: Any?, val third: Any?,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    // builds kind 11, which stands twice (see below)
    /*
    /**
     * Builds kind 11 from composer, change list and scope in that order; extra is accepted but
     * never stored.
     */
    constructor(composer: Z.w_2, changeList: a0.a_2, scope: Z.u1_2, extra: Z.x0_2) :
        this(composer, changeList, scope, 11)
    */

    /**
     * Builds kind 1; the arguments are reordered so first is the position holder, second the
     * callback and third the visibility holder, which is how kind 1 reads them.
     */
    constructor(onResult: Function2<Any?, Any?, Any?>, visible: Z.C0_2<Any?>, position: Z.C0_2<Any?>) :
        this(position, onResult, visible, 1)

    /**
     * Each kind casts first, second and third to the types it was built with, so a mismatched
     * construction throws ClassCastException only when invoked. Every kind not listed, including
     * negative ones, falls to the last branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            // stands twice: compose-foundation's own lazy grid item provider; reaches internal LazyGridItemProviderImpl and LazyLayoutKeyIndexMap
            /*
            0 -> run {
                val provider = (first as Z.Q1_2<*>).value as D.k_2
                val listState = second as D.M_2
                val measured = B0.E_2(listState.c.f.value as p4.f_2, provider)
                return D.q_2(listState, provider, third as D.e_2, measured)
            }
            */
            1 -> run {
                val isLiveTv = third as Z.C0_2<Any?>
                isLiveTv.value = false
                val position = ((first as Z.C0_2<*>).value as Number).toLong()
                val activityRecordsForHistoryAndTitle = second as Function2<Any?, Any?, Any?>
                // Visibility is cleared before the callback, which receives false and the position
                // as a Long.
                activityRecordsForHistoryAndTitle.invoke(false, position)
                return Unit
            }
            2 -> run {
                val hasBeenCompleted = first as Z.C0_2<Any?>
                val playerView1Show = second as Z.C0_2<Any?>
                val tracksListener = third as Z.C0_2<Any?>
                // The completed flag is cleared and the view shown before the listener restarts.
                hasBeenCompleted.value = false
                playerView1Show.value = true
                PlayerUtils.restartListener(tracksListener)
                return Unit
            }
            3 -> run {
                val selector = first as DefaultTrackSelector
                val status = second as Z.C0_2<Any?>
                val overlayState = third as Z.C0_2<Any?>
                PlayerUtils.applyTrackSelection(selector, status, null)
                // The overlay returns to MAIN only after the selection is applied.
                overlayState.value = PlaybackStatus.MAIN
                return Unit
            }
            4 -> run {
                val overlayState = second as Z.C0_2<Any?>
                // The overlay is hidden before the launch, so it stays hidden when no app handles
                // the intent and only the toast appears.
                overlayState.value = PlaybackStatus.NONE
                val context = first as Context
                val url = (third as Z.C0_2<*>).value as String
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse(url), "video/*")
                    // The context may not be an Activity, and starting an activity from any other
                    // context without NEW_TASK throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, "Nenhum player externo instalado (ex: VLC).", Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            5 -> run {
                val adState = second as Z.C0_2<Any?>
                // Set before loading starts; the failure and dismissal actions both toggle this
                // same holder.
                adState.value = AdState.LoadingAd
                val onReward = RewardAction(third as Function0<*>, 2)
                val onAdFailed: () -> Unit = { StateToggleAction(adState, 15)() }
                val onAdDismissed: () -> Unit = { StateToggleAction(adState, 16)() }
                val context = first as Context
                val fallback = ShowAdAction(context, onReward, onAdFailed, onAdDismissed, 1)
                // Unwrap the context to find the hosting activity
                var activity: Activity? = null
                var current: Context = context
                // An Activity is itself a ContextWrapper, so it has to be tested before
                // unwrapping, or the loop would step past it to its base context. The walk ends at
                // the first Activity or at the first context that wraps nothing.
                while (true) {
                    if (current !is ContextWrapper) {
                        if (current is Activity) {
                            activity = current
                        }
                        break
                    }
                    if (current is Activity) {
                        activity = current
                        break
                    }
                    current = current.baseContext
                }
                if (activity == null) {
                    // The ad is loaded against an Activity, so without one the fallback runs at
                    // once.
                    fallback.invoke()
                } else {
                    val request = AdRequest.Builder().build()
                    RewardedAd.load(
                        activity,
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                        request,
                        RewardedLoadCallback(fallback, activity, onReward, onAdFailed)
                    )
                }
                return Unit
            }
            6 -> run {
                val liked = third as Z.C0_2<Any?>
                // The holder is flipped first and the new value is what gets written; apply()
                // writes in the background.
                liked.value = !(liked.value as Boolean)
                val editor = (first as SharedPreferences).edit()
                val storyId = second as String
                // Likes are stored per user, and a missing or blank uid shares the "anon" key. For
                // example, uid "u1" and story "42" give "like_u1_42".
                val likeKeyOwner = ApiClients.sessionStore?.getUserId()?.takeIf { !it.isBlank() } ?: "anon"
                editor.putBoolean("like_${likeKeyOwner}_$storyId", liked.value as Boolean).apply()
                return Unit
            }
            // stands twice: compose-ui's own layout pass of a node's children; reaches internal MeasurePassDelegate and LayoutNodeLayoutDelegate
            /*
            7 -> run {
                val measureDelegate = first as G0.M_2
                val layoutDelegate = measureDelegate.x
                layoutDelegate.j = 0
                // Remember the previous place order of every child and reset it
                val children = layoutDelegate.a.x()
                val childCount = children.c
                if (childCount > 0) {
                    val content = children.a
                    var i = 0
                    do {
                        val child = (content[i] as androidx.compose.ui.node.c_2).x.p!!
                        // The previous order is kept in g and h is set to Int.MAX_VALUE, which
                        // marks a child as not placed until the pass assigns it again.
                        child.g = child.h
                        child.h = Int.MAX_VALUE
                        if (child.i_3 == 2) {
                            child.i_3 = 3
                        }
                    } while (++i < childCount)
                }
                val nodeDelegate = measureDelegate.x
                val resetChildren = nodeDelegate.a.x()
                val resetCount = resetChildren.c
                if (resetCount > 0) {
                    val content = resetChildren.a
                    var i = 0
                    do {
                        val child = (content[i] as androidx.compose.ui.node.c_2).x.p!!
                        child.q.d = false
                    } while (++i < resetCount)
                }
                val lookahead = measureDelegate.C().H
                val parentDelegate = third as G0.P_2
                // The parent's lookahead flag is copied to every child before the placement block
                // runs and cleared again afterwards.
                if (lookahead != null) {
                    val flag = lookahead.g
                    val nodes = parentDelegate.a.q()
                    val size = nodes.size
                    for (i in 0 until size) {
                        val childLookahead = (nodes[i] as androidx.compose.ui.node.c_2).w.c.i1()
                        if (childLookahead != null) {
                            childLookahead.g = flag
                        }
                    }
                }
                (second as G0.T).M0().e()
                if (measureDelegate.C().H != null) {
                    val nodes = parentDelegate.a.q()
                    val size = nodes.size
                    for (i in 0 until size) {
                        val childLookahead = (nodes[i] as androidx.compose.ui.node.c_2).w.c.i1()
                        if (childLookahead != null) {
                            childLookahead.g = false
                        }
                    }
                }
                val node = nodeDelegate.a
                // Children that were not placed again get notified
                val placedChildren = node.x()
                val placedCount = placedChildren.c
                if (placedCount > 0) {
                    val content = placedChildren.a
                    var i = 0
                    do {
                        val child = (content[i] as androidx.compose.ui.node.c_2).x.p!!
                        val previousOrder = child.g
                        val order = child.h
                        // Children left unplaced both before and after the pass have equal orders
                        // and are skipped, so D0 runs only for children that were placed before
                        // and not this time.
                        if (previousOrder != order && order == Int.MAX_VALUE) {
                            child.D0()
                        }
                    } while (++i < placedCount)
                }
                val finalChildren = node.x()
                val finalCount = finalChildren.c
                if (finalCount > 0) {
                    val content = finalChildren.a
                    var i = 0
                    do {
                        val child = (content[i] as androidx.compose.ui.node.c_2).x.p!!
                        val lines = child.q
                        // This copies d into e after the pass; every child's d was set to false
                        // before it.
                        lines.e = lines.d
                    } while (++i < finalCount)
                }
                return Unit
            }
            */
            // stands twice: compose-foundation's own lazy layout interval content; reaches internal LazyLayoutIntervalContent (H.u_2)
            /*
            // third is called on every invoke, so the index is read fresh each time.
            8 -> return H.u_2(
                (first as Z.Q1_2<*>).value as Function4<Any?, Any?, Any?, Any?, Any?>,
                (second as Z.Q1_2<*>).value as Function1<Any?, Any?>,
                ((third as Function0<*>).invoke() as Number).toInt()
            )
            */
            // stands twice: compose-foundation's own bring-into-view rectangle; reaches internal BringIntoViewResponderNode (I.n_2.e1)
            /*
            9 -> run {
                val coordinates = second as E0.u_2
                val boundsProvider = third as Function0<*>
                val node = first as I.n_2
                val rect = I.n_2.e1(node, coordinates, boundsProvider)
                // Returns null when no rect is found; otherwise the rect goes through node.c.T0.
                return if (rect != null) node.c.T0(rect) else null
            }
            */
            // stands twice: material3's own sheet expand; reaches internal SheetState.anchoredDraggableState.confirmValueChange
            /*
            10 -> run {
                // The job is launched only when the Expanded check passes; the result is always
                // true.
                if ((first as V.W2_2).c.c.invoke(V.X2_2.Expanded) as Boolean) {
                    val job = V.C1_2(third as V.W2_2, null)
                    s4.K_2.k(second as s4.I_2, null, 0, job, 3)
                }
                return true
            }
            */
            // stands twice: compose-runtime's own change-list swap of the composer; reaches internal ComposerImpl and ChangeList
            /*
            11 -> run {
                val composer = first as Z.w_2
                val changes = composer.L
                val newList = second as a0.a_2
                val newScope = third as Z.u1_2
                val previousList = changes.b
                // The nested finally blocks restore e, then F, n and u, then b, in reverse order
                // of saving, even when the body throws.
                try {
                    changes.b = newList
                    val savedScope = composer.F
                    val savedN = composer.n
                    val savedU = composer.u
                    composer.n = null
                    composer.u = null
                    try {
                        composer.F = newScope
                        val savedE = changes.e
                        try {
                            changes.e = false
                            throw NullPointerException()
                        } finally {
                            changes.e = savedE
                        }
                    } finally {
                        composer.F = savedScope
                        composer.n = savedN
                        composer.u = savedU
                    }
                } finally {
                    changes.b = previousList
                }
            }
            */
            // stands twice: compose-ui's own view composition strategy disposal; reaches poolingcontainer's private listener holder (E2.f_2.t)
            /*
            12 -> run {
                val view: View = first as androidx.compose.ui.platform.a_2
                view.removeOnAttachStateChangeListener(second as androidx.appcompat.view.menu.g_2)
                val listener = third as A1.a_2
                E2.f_2.t(view).a.remove(listener)
                return Unit
            }
            */
            13 -> run {
                val scope = first as s4.I_2
                val loading = second as Z.C0_2<Any?>
                val error = third as Z.C0_2<Any?>
                // Loading is set and the old error cleared before the retry starts, so the
                // previous error is not shown during the retry.
                loading.value = true
                error.value = null
                val task: suspend s4.I_2.() -> Unit = { ConnectionCheck(loading as Z.C0_2<Boolean>, error as Z.C0_2<String?>) }
                s4.K_2.k(scope, null, 0, task, 3)
                return Unit
            }
            14 -> run {
                val onSelect = first as Function1<Any?, Any?>
                val profile = second as Profile
                val dialogVisible = third as Z.C0_2<Any?>
                // The dialog closes before the callback runs, and the callback gets the profile
                // name, not the profile.
                dialogVisible.value = false
                onSelect.invoke(profile.name)
                return Unit
            }
            15 -> run {
                val id = (first as TitleComment).id
                CommentLikes.toggleLike(second as Z.C0_2<Any?>, third as SharedPreferences, id)
                return Unit
            }
            16 -> run {
                val onDelete = first as Function2<Any?, Any?, Any?>
                val item = second as TitleComment
                val activity = third as Context
                onDelete.invoke(item.id, CommentCallback(activity, 2))
                return Unit
            }
            17 -> run {
                val navigateToItem = first as Function2<Any?, Any?, Any?>
                val item = second as TmdbItem
                val state = third as DetailUiState
                navigateToItem.invoke(item.id, state.mediaType)
                return Unit
            }
            18 -> run {
                val state = first as DetailUiState
                val showPicker = second as Z.C0_2<Any?>
                // Only a film with exactly one source skips the picker and goes straight to a
                // pending source at 0, 0. A series, no sources or several sources open the picker.
                if (!state.isSeries) {
                    val sources = state.sources
                    if (sources.size <= 1) {
                        if (sources.size == 1) {
                            (third as Z.C0_2<Any?>).value = PendingSource(sources.first() as VipSource, 0, 0)
                            return Unit
                        }
                        showPicker.value = true
                        return Unit
                    }
                }
                showPicker.value = true
                return Unit
            }
            19 -> run {
                val onDismiss = first as Function0<*>
                val onOpen = second as Function2<Any?, Any?, Any?>
                val item = third as TmdbItem
                // Dismissal runs before the item is opened.
                onDismiss()
                onOpen.invoke(item.id, item.resolvedMediaType)
                return Unit
            }
            20 -> run {
                val onSourceSelected = first as Function1<Any?, Any?>
                val source = second as VipSource
                val onDone = third as Function0<*>
                onSourceSelected.invoke(source)
                onDone()
                return Unit
            }
            21 -> run {
                val context = first as Context
                val source = second as VipSource?
                val onDone = third as Function0<*>
                // The VPN notice only informs; the launch still goes ahead.
                if (source != null && source.needsVpn) {
                    Toast.makeText(context, "Esta fonte pode exigir VPN para abrir.", Toast.LENGTH_SHORT).show()
                }
                val url = source!!.resolvedPlaybackUrl("https://www.media-portal.example/")
                val displayName = source.displayName
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(Uri.parse(url), "video/*")
                        putExtra("title", displayName)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // A chooser is shown on every launch, so the user picks the app each time.
                    context.startActivity(Intent.createChooser(intent, "Abrir com"))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, "Nenhum player externo encontrado. Instale o VLC ou MX Player.", Toast.LENGTH_LONG).show()
                }
                // onDone runs whether or not an app was found.
                onDone()
                return Unit
            }
            22 -> run {
                val entry = first as DownloadEntry
                if (entry.isCompleted) {
                    // A download plays only if VIP is active or the stored expiry, in
                    // milliseconds, is later than now. Missing prefs or key count as 0, and an
                    // expiry equal to now counts as expired. Entries that are not ready do
                    // nothing.
                    if (!VipState.isVipActive()) {
                        val prefs = VipState.prefs
                        if ((prefs?.getLong("vip_until_ms", 0L) ?: 0L) <= System.currentTimeMillis()) {
                            Toast.makeText(third as Context, "Seu VIP venceu. Renove para assistir os downloads.", Toast.LENGTH_LONG).show()
                            return Unit
                        }
                    }
                    (second as Function1<Any?, Any?>).invoke(entry)
                }
                return Unit
            }
            23 -> run {
                val entryId = (second as DownloadEntry).id
                val context = first as Context
                // Removal goes through the download service with the application context and is
                // not sent as a foreground request; the selection is then cleared.
                DownloadService.sendRemoveDownload(
                    context.applicationContext,
                    OfflineDownloadService::class.java,
                    entryId,
                    false
                )
                (third as Z.C0_2<Any?>).value = null
                return Unit
            }
            24 -> run {
                val category = third as MediaCategory?
                val filters = (second as ExploreFilters).copy(category = category)
                val vm = first as ExploreViewModel
                vm.applyFilters(filters)
                return Unit
            }
            25 -> run {
                val filters = (second as ExploreFilters).copy(genre = third as GenreDefinition?)
                val vm = first as ExploreViewModel
                vm.applyFilters(filters)
                return Unit
            }
            26 -> run {
                val card = second as GenreCard
                val genreId = card.genre.id
                val genreName = card.genre.displayName
                val category = (third as GenreLoaded).category
                (first as Function3<Any?, Any?, Any?, Any?>).invoke(genreId, genreName, category)
                return Unit
            }
            27 -> run {
                val lastselected = first as Function2<Any?, Any?, Any?>
                val selectItem = second as TmdbItem
                val selected = third as String
                lastselected.invoke(selectItem.id, selected)
                return Unit
            }
            0, 7, 8, 9, 10, 11, 12 -> throw IllegalStateException("kind $kind is compose library code")
            else -> run {
                val id = (second as TmdbItem).id
                // A null pick throws NullPointerException.
                val pick = (third as Z.C0_2<*>).value as MoodPick?
                (first as Function2<Any?, Any?, Any?>).invoke(id, pick!!.mediaType)
                return Unit
            }
        }
    }
}
