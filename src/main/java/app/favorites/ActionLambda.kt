package app.favorites

import android.app.PictureInPictureParams
import android.content.Context
import android.os.Build
import android.util.Rational
import android.view.View
import android.widget.Toast
// imports of the library kinds below that stand twice
/*
import androidx.compose.foundation.text.selection.N_2
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.I_2
import androidx.compose.ui.platform.U0_2
import androidx.compose.ui.platform.V0_2
import androidx.compose.ui.text.F_2
import androidx.compose.ui.text.e_2
*/
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry as l_2
/*
import androidx.navigation.n_2
*/
import app.api.GenreDefinition
import app.player2.PictureInPictureHelper
import app.ui.auth.AuthStep
import app.ui.auth.AuthUiState
/*
import app.ui.compose.PlacementScope
*/
import app.ui.screens.SearchCategory
import app.ui.screens.SearchUiState
/*
import app.util.SizeConversions
import app.viewinterop.ViewHolderBase
import bounds.BoundsBuilder
import collection.IdentitySet
import collection.NodeVector
*/
import com.solbetra.app.network.AnnouncementItem
import com.solbetra.app.network.FavoriteEntry
import com.solbetra.app.network.ReelStory
import com.solbetra.app.ui.auth.AuthViewModel
import com.solbetra.app.ui.mylist.MyListViewModel
import com.solbetra.app.ui.search.SearchViewModel
/*
import derived.DerivedValueState
import geometry.Bounds
import geometry.PointOffset
import gesture.CoordinatesHolder
import graphics.DrawCanvas
*/
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
/*
import lazylayout.RangeKeyIndexMap
import lazylist.ListContent
import lazylist.ListItemProvider
import lazylist.ListStateHolder
import ui.modifier.ModifierNode
*/
import androidx.navigation.NavigatorState as NavStateHolder
/*
import node.Coordinator
import node.DelegatingNode
import node.NodeUtils
import node.PlacementDelegate
import node.PlacementRecord
import node.SemanticsProvider
import pager.PagerContent
import pager.PagerItemProvider
import pager.PagerStateHolder
import ranges.IndexRange
*/
import reels.player.ReelsState as ReelPlayerState
/*
import runtime.CompositionRecorder
*/
import androidx.compose.runtime.MutableState
/*
import runtime.StateValue
import semantics.SemanticsConfig
import sheet.AnchoredState
import sheet.BottomSheetState
import sheet.SheetValue
import textfield.SelectionHandle
import textfield.TextFieldState
import textinput.ImeActionValue
import textinput.ImeSettings
import textinput.SelectionSnapshot
import unit.DensityInfo
import unit.PixelSize
*/

/**
 * Function object that runs one of several actions, chosen by [kind], on the two captured values.
 */
class ActionLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Lambda<Any?>(0), () -> Any? {

    // builds kind 29, which stands twice (see the else branch)
    /*
    /**
     * The flag argument is not stored. Kind 29 is not matched by any branch, so it falls to the
     * else branch, which calls d on the n_2 with the l_2.
     */
    constructor(controller: n_2, entry: l_2, flag: Boolean) : this(29, controller, entry)
    */

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each kind casts first and second to fixed types, so pairing a kind with the wrong values
        // throws ClassCastException. Any kind outside 0..28 goes to the else branch.
        when (kind) {
            0 -> {
                val model = first as MyListViewModel
                val filter = second as FavoritesFilter
                val state = model.itemsState
                // Only a loaded Success state is changed. In any other state the filter is
                // dropped, not queued.
                val loaded = state.value as? FavoritesSuccess
                if (loaded != null) {
                    state.value = loaded.copy(filter = filter)
                }
                return Unit
            }
            1 -> {
                val entry = second as FavoriteEntry
                val tmdbId = entry.tmdb_id
                val mediaType = entry.media_type
                (first as (Any?, Any?) -> Any?).invoke(tmdbId, mediaType)
                return Unit
            }
            2 -> {
                val entry = second as FavoriteEntry
                val tmdbId = entry.tmdb_id
                val mediaType = entry.media_type
                val model = first as MyListViewModel
                val state = model.itemsState
                val loaded = state.value as? FavoritesSuccess
                if (loaded != null) {
                    // Every entry matching both id and media type is removed, so duplicates go
                    // too. The list is updated before the repository call, and the entry is not
                    // put back if removeFavorite fails.
                    val remaining = loaded.allFavorites.filterNot {
                        it.tmdb_id == tmdbId && it.media_type == mediaType
                    }
                    state.value = loaded.copy(allFavorites = remaining)
                    // This runs on viewModelScope, so the removal is cancelled together with the
                    // model.
                    model.viewModelScope.launch { model.repository.removeFavorite(model.listType.orEmpty(), model.profileId, tmdbId, mediaType) }
                }
                return Unit
            }
            3 -> {
                (first as (Any?) -> Any?).invoke(second)
                return Unit
            }
            4 -> {
                val player = second as ExoPlayer
                val context = first as Context
                val activity = PictureInPictureHelper.findActivity(context)
                if (activity != null) {
                    // PictureInPictureParams and its builder need API 26, so older devices only
                    // get a toast.
                    if (Build.VERSION.SDK_INT < 26) {
                        Toast.makeText(context, "Janela flutuante precisa do Android 8 ou mais novo", Toast.LENGTH_SHORT).show()
                    } else {
                        // Any exception from reading the format or entering picture-in-picture is
                        // caught here and turned into the toast below.
                        val result = runCatching {
                            val videoFormat = player.videoFormat
                            var aspectRatio: Rational
                            // Zero or missing dimensions would make an invalid Rational, so these
                            // fall back to 16:9.
                            if (videoFormat != null && videoFormat.width > 0 && videoFormat.height > 0) {
                                aspectRatio = Rational(videoFormat.width, videoFormat.height)
                                // For example, 1920x1080 gives 1.78 and is kept, and 1080x1920
                                // gives 0.5625 and is kept. 3000x1000 gives 3.0 and becomes 16:9.
                                // enterPictureInPictureMode rejects ratios more extreme than about
                                // 2.39:1 either way.
                                val ratio = aspectRatio.toFloat()
                                // Ratios outside 0.42..2.39 fall back to 16:9
                                if (!(0.42f <= ratio) || !(ratio <= 2.39f)) {
                                    aspectRatio = Rational(16, 9)
                                }
                            } else {
                                aspectRatio = Rational(16, 9)
                            }
                            activity.enterPictureInPictureMode(
                                PictureInPictureParams.Builder()
                                    .setAspectRatio(aspectRatio)
                                    .build()
                            )
                        }
                        if (result.exceptionOrNull() != null) {
                            Toast.makeText(context, "Janela flutuante indispon\u00edvel neste aparelho", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                return Unit
            }
            5 -> {
                PictureInPictureHelper.applyPlayerState(first as ExoPlayer, second as MutableState<Any?>)
                return Unit
            }
            // stands twice: compose-foundation's own lazy list item provider; reaches internal LazyListItemProviderImpl and LazyLayoutKeyIndexMap
            /*
            6 -> {
                val content = (first as StateValue<*>).value as ListContent
                val listState = second as ListStateHolder
                val indexMap = RangeKeyIndexMap(
                    listState.scrollPosition.nearestRangeState.value as IndexRange,
                    content
                )
                return ListItemProvider(listState, content, indexMap)
            }
            */
            7 -> {
                val model = first as AuthViewModel
                val repository = model.repository
                runCatching {
                    // A failure here is ignored, so the local store below is still cleared. Both
                    // edits use apply, which writes to disk asynchronously.
                    app.api.VipState.prefs?.edit()?.remove("vip_until_ms")?.apply()
                }
                repository.sessionStore.prefs.edit().clear().apply()
                // State is reset to the email step before the callback, so the callback sees the
                // signed-out state.
                model.stateHolder.value = AuthUiState(AuthStep.Email)
                (second as () -> Any?).invoke()
                return Unit
            }
            8 -> {
                val item = first as AnnouncementItem
                val linkTmdbId = item.linkTmdbId
                val linkMediaType = item.linkMediaType
                // Both a link id and a non-blank media type are needed. The callback itself may be
                // null, and then nothing happens.
                if (linkTmdbId != null && !linkMediaType.isNullOrBlank()) {
                    (second as ((Any?, Any?) -> Any?)?)?.invoke(linkTmdbId, linkMediaType)
                }
                return Unit
            }
            9 -> {
                val expanded = second as MutableState<Any?>
                // If the state is expanded, this call only collapses it. The action runs only when
                // it is already collapsed.
                if (expanded.value as Boolean) {
                    expanded.value = false
                } else {
                    (first as () -> Any?).invoke()
                }
                return Unit
            }
            10 -> {
                (second as MutableState<Any?>).value = first as ReelPlayerState
                return Unit
            }
            11 -> {
                (first as (Any?) -> Any?).invoke(second as ReelStory)
                return Unit
            }
            // stands twice: compose-ui's own semantics merge of a layout node; reaches internal LayoutNode.nodes and Modifier.Node kindSet/child/parent
            /*
            12 -> {
                val chain = (first as LayoutNode).w
                // Kind bit 8 marks semantics nodes
                if ((chain.tail.`getAggregateChildKindSet$ui_release`() and 8) != 0) {
                    // The walk starts at head and follows getParent.
                    var current: ModifierNode? = chain.head
                    while (current != null) {
                        if ((current.`getKindSet$ui_release`() and 8) != 0) {
                            var node: ModifierNode? = current
                            var stack: NodeVector? = null
                            while (node != null) {
                                if (node is SemanticsProvider) {
                                    val shouldClear = node.shouldClearDescendantSemantics()
                                    val configRef = second as Ref.ObjectRef<Any?>
                                    // Clearing replaces the shared config with a new one through
                                    // the ObjectRef. Settings applied before this point are
                                    // dropped for this and later nodes.
                                    if (shouldClear) {
                                        val config = SemanticsConfig()
                                        configRef.element = config
                                        config.isClearingSemantics = true
                                    }
                                    if (node.shouldMergeDescendantSemantics()) {
                                        (configRef.element as SemanticsConfig).isMergingSemanticsOfDescendants = true
                                    }
                                    node.applySemantics(configRef.element as SemanticsConfig)
                                } else if ((node.`getKindSet$ui_release`() and 8) != 0 && node is DelegatingNode) {
                                    var delegate = node.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.`getKindSet$ui_release`() and 8) != 0) {
                                            // With a single matching delegate, the walk continues
                                            // with it directly and needs no stack. A second match
                                            // pushes the pending node and every later match onto
                                            // the stack.
                                            if (++count == 1) {
                                                node = delegate
                                            } else {
                                                if (stack == null) {
                                                    // The stack is created only when a delegate has two
                                                    // or more semantics children, with an initial
                                                    // capacity of 16.
                                                    stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (node != null) {
                                                    stack.add(node)
                                                    node = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.`getChild$ui_release`()
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // The next pending node comes from the stack, and the inner loop
                                // ends when pop yields null.
                                node = NodeUtils.pop(stack)
                            }
                        }
                        current = current.`getParent$ui_release`()
                    }
                }
                return Unit
            */
            // stands twice: compose-ui's own placement of a layout node; reaches internal NodeCoordinator, LookaheadDelegate and Owner.placementScope
            /*
            }
            13 -> {
                val delegate = first as PlacementDelegate
                val lookahead = delegate.outerCoordinator().lookahead
                // The lookahead placement scope is used first, with the owner's scope as the
                // fallback.
                var scope = lookahead?.placementScope
                if (scope == null) {
                    scope = NodeUtils.requireOwner(delegate.layoutNode).placementScope
                }
                val record = second as PlacementRecord
                val layerBlock = record.layerBlock
                // Without a layer block the node is placed plainly. Otherwise it is placed with
                // that block on a layer.
                if (layerBlock == null) {
                    PlacementScope.place(delegate.outerCoordinator(), record.position, record.zIndex)
                } else {
                    PlacementScope.placeWithLayer(delegate.outerCoordinator(), record.position, record.zIndex, layerBlock)
                }
                return Unit
            }
            */
            // stands twice: compose-ui's own coordinator draw; reaches internal NodeCoordinator.drawContent
            /*
            14 -> {
                (first as Coordinator).drawContent(second as DrawCanvas)
                return Unit
            }
            */
            // stands twice: compose-foundation's own pager item provider; reaches internal PagerLazyLayoutItemProvider and LazyLayoutKeyIndexMap
            /*
            15 -> {
                val content = (first as StateValue<*>).value as PagerContent
                val pagerState = second as PagerStateHolder
                val indexMap = RangeKeyIndexMap(
                    (pagerState.scrollPosition.nearestRangeState as DerivedValueState<*>).value as IndexRange,
                    content
                )
                return PagerItemProvider(pagerState, content, indexMap)
            }
            */
            16 -> {
                val genre = second as GenreDefinition
                val id = genre.id
                (first as (Any?, Any?) -> Any?).invoke(id, genre.displayName)
                return Unit
            }
            17 -> {
                val model = first as SearchViewModel
                val category = second as SearchCategory
                val state = model.uiState
                // Choosing the current category again does nothing. A new category clears the
                // error and searches again.
                if ((state.value as SearchUiState).category != category) {
                    state.value = (state.value as SearchUiState).copy(category = category, errorMessage = null)
                    model.search(false)
                }
                return Unit
            }
            // stands twice: compose-foundation's own bring-into-view default bounds; reaches the node's internal layout coordinates
            /*
            18 -> {
                val existing = first as Bounds?
                var bounds: Any? = null
                // Existing bounds are returned as they are. Otherwise bounds start at the origin
                // with the size from the coordinates, and the result is null when no coordinates
                // are available yet.
                if (existing == null) {
                    val coordinates = (second as CoordinatesHolder).coordinates()
                    if (coordinates != null) {
                        val size = SizeConversions.toSize(coordinates.size())
                        bounds = BoundsBuilder.of(PointOffset.Zero, size)
                    }
                } else {
                    bounds = existing
                }
                return bounds
            }
            */
            // stands twice: compose-foundation's own text field value holder; reaches TextRange's internal equals-impl0 (F_2.a)
            /*
            19 -> {
                val snapshot = first as SelectionSnapshot
                val selection = snapshot.selection
                val holder = second as MutableState<Any?>
                // The holder is not written when F_2.a accepts both selections and the
                // compositions are equal, so listeners see no change.
                if (F_2.a(selection, (holder.value as SelectionSnapshot).selection)) {
                    val composition = (holder.value as SelectionSnapshot).composition
                    if (snapshot.composition == composition) {
                        return Unit
                    }
                }
                holder.value = snapshot
                return Unit
            }
            */
            // stands twice: compose-foundation's own keyboard action runner; reaches internal LegacyTextFieldState.onImeActionPerformed
            /*
            20 -> {
                val onImeAction = (first as TextFieldState).onImeAction
                val imeAction = (second as ImeSettings).imeAction
                onImeAction.invoke(ImeActionValue(imeAction))
                // Always reports the action as handled.
                return true
            }
            */
            21 -> {
                (first as NavStateHolder).pop(second as l_2, false)
                return Unit
            }
            // stands twice: material3's own sheet anchor snap; reaches internal AnchoredDraggableState
            /*
            22 -> {
                val state = first as AnchoredState
                val dragScope = state.dragScope
                val target = state.anchors().positionOf(second)
                // A NaN position means the value has no anchor, so there is no drag. The current
                // value is still set.
                if (!target.isNaN()) {
                    dragScope.dragTo(target, 0f)
                    state.setDragTarget(null)
                }
                state.setCurrentValue(second)
                return Unit
            }
            */
            // stands twice: material3's own SheetState density; reaches internal SheetState.density
            /*
            23 -> {
                (first as BottomSheetState).density = second as DensityInfo
                return Unit
            }
            */
            // stands twice: material3's own partial expand of a sheet; reaches internal SheetState.anchoredDraggableState
            /*
            24 -> {
                val sheetState = first as BottomSheetState
                // The sheet moves only if confirmValueChange allows PartiallyExpanded. True is
                // returned either way.
                if (sheetState.anchoredState.confirmValueChange.invoke(SheetValue.PartiallyExpanded) as Boolean) {
                    (second as CoroutineScope).launch { sheetState.partialExpand() }
                }
                return true
            }
            */
            // stands twice: compose-runtime's own read recording of a set; reaches internal IdentityArraySet and CompositionImpl.recordReadOf
            /*
            25 -> {
                val set = first as IdentitySet
                val values = set.values
                val size = set.size
                // Only the first size slots are read, because the values array may have more room
                // than entries.
                for (i in 0 until size) {
                    (second as CompositionRecorder).recordRead(values[i] as Any)
                }
                return Unit
            }
            */
            // stands twice: compose-foundation's own selection magnifier position; reaches internal TextFieldSelectionManager and LegacyTextFieldState
            /*
            26 -> {
                // Point at the dragged selection edge, clamped to its line; unspecified when too far away
                val viewportSize = ((second as MutableState<Any?>).value as PixelSize).packedValue
                val manager = first as N_2
                val dragPosition = manager.i()
                var position: Long = PointOffset.Unspecified
                if (dragPosition != null) {
                    var text: e_2? = null
                    val fieldState = manager.d
                    if (fieldState != null) {
                        val textDelegate = fieldState.textDelegate
                        if (textDelegate != null) {
                            text = textDelegate.text as e_2?
                        }
                    }
                    if (text != null && text.a.length != 0) {
                        val handle = manager.o.value as SelectionHandle?
                        if (handle != null) {
                            val edge = when (handle) {
                                // The start is packed in the upper 32 bits and the end in the
                                // lower 32. For example, start 3 and end 7 are stored as
                                // 0x0000000300000007.
                                SelectionHandle.Cursor, SelectionHandle.SelectionStart -> manager.k().selection shr 32
                                SelectionHandle.SelectionEnd -> manager.k().selection and 0xffffffffL
                            }
                            val offset = edge.toInt()
                            val layoutResult = manager.d?.layoutResult()
                            if (layoutResult != null) {
                                val currentText = manager.d?.textDelegate?.text as e_2?
                                if (currentText != null) {
                                    // The offset from manager.b is clamped to 0..length, so an
                                    // offset past the end still maps to a line.
                                    val clampedOffset = kotlin.collections.K_2.l(manager.b.b(offset), 0, currentText.a.length)
                                    val pointerX = PointOffset.getX(layoutResult.toLocalPosition(dragPosition.packedValue))
                                    val layout = layoutResult.layout
                                    val line = layout.g(clampedOffset)
                                    val lineLeft = layout.i(line)
                                    val lineRight = layout.j(line)
                                    // Using min and max keeps the range valid when lineLeft is
                                    // greater than lineRight.
                                    val clampedX = kotlin.collections.K_2.k(
                                        pointerX,
                                        Math.min(lineLeft, lineRight),
                                        Math.max(lineLeft, lineRight)
                                    )
                                    // The threshold is half the width, taken from the upper 32
                                    // bits of the packed size. For a width of 400, a pointer more
                                    // than 200 px from the clamped x gives Unspecified.
                                    if (Math.abs(pointerX - clampedX) > (viewportSize shr 32).toInt() / 2) {
                                        position = PointOffset.Unspecified
                                    } else {
                                        val lineTop = layout.l(line)
                                        // y is the midpoint between layout.l and layout.e of the
                                        // line. For example, 10 and 30 give 20.
                                        position = kotlin.text.p_2.a(clampedX, (layout.e(line) - lineTop) / 2 + lineTop)
                                    }
                                }
                            }
                        }
                    }
                }
                return PointOffset(position)
            }
            */
            // stands twice: compose-ui's own removal of an Android view; reaches internal AndroidComposeView.androidViewsHandler
            /*
            27 -> {
                val view = first as AndroidComposeView
                val viewsHandler = view.`getAndroidViewsHandler$ui_release`()
                val holder = second as ViewHolderBase
                // The view is removed first, and then both maps are updated, so a holder maps
                // neither way after this call.
                viewsHandler.removeViewInLayout(holder)
                val layoutNodeToHolder = view.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                val layoutNode = view.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                layoutNodeToHolder.remove(layoutNode)
                // The accessibility importance of the holder is reset to auto.
                holder.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                return Unit
            }
            */
            // stands twice: compose-ui's own accessibility scroll update; reaches internal AndroidComposeViewAccessibilityDelegateCompat and ScrollObservationScope
            /*
            28 -> {
                val scope = first as U0_2
                val horizontal = scope.e
                val vertical = scope.f
                val oldX = scope.c
                val oldY = scope.d
                // Without a previous value or a range, the delta is 0. So the first call only
                // records the values and sends no update.
                val deltaX = if (horizontal != null && oldX != null) {
                    (horizontal.value.invoke() as Number).toFloat() - oldX
                } else 0f
                val deltaY = if (vertical != null && oldY != null) {
                    (vertical.value.invoke() as Number).toFloat() - oldY
                } else 0f
                if (deltaX != 0f || deltaY != 0f) {
                    val delegate = second as I_2
                    val virtualId = delegate.x(scope.a)
                    val focused = delegate.k().get(delegate.j) as V0_2?
                    if (focused != null) {
                        // An IllegalStateException while setting bounds is ignored, and
                        // invalidation still runs.
                        try {
                            val nodeInfo = delegate.k
                            if (nodeInfo != null) {
                                nodeInfo.setBoundsInScreen(delegate.b(focused))
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    delegate.a.invalidate()
                    val target = delegate.k().get(virtualId) as V0_2?
                    if (target != null) {
                        val semanticsEntry = target.a
                        if (semanticsEntry != null) {
                            val layoutNode = semanticsEntry.layoutNode
                            if (layoutNode != null) {
                                if (horizontal != null) {
                                    delegate.m.put(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    delegate.n.put(virtualId, vertical)
                                }
                                delegate.t(layoutNode)
                            }
                        }
                    }
                }
                // These are the baselines for the next delta and are stored even when nothing
                // changed.
                if (horizontal != null) {
                    scope.c = horizontal.value.invoke() as Float
                }
                if (vertical != null) {
                    scope.d = vertical.value.invoke() as Float
                }
                return Unit
            }
            */
            // stands twice (kind 29): navigation-compose's own dialog dismiss; reaches n_2.d, a navigator member outside the public API (DialogNavigator's internal dismiss)
            /*
            else -> {
                val entry = second as l_2
                (first as n_2).d(entry)
                return Unit
            }
            */
            else -> throw IllegalStateException("kind $kind is compose or navigation library code")
        }
    }
}
