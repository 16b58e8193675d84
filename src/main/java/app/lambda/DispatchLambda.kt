package app.lambda

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.ui.window.DialogWindowProvider
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import app.api.OtpAuthRepository
// imports of the library kinds below that stand twice
/*
import app.cache.PressDelayConfig
import app.cache.PressState
*/
import app.home.feed.HomeLoadBlock
import app.live.LiveTvUiState
/*
import app.marker.SnapshotEntry
import app.marker.SnapshotSet
*/
import app.offline.DownloadEntry
/*
import app.saveable.LazyValue
*/
import app.theme.AppTheme
import app.theme.AppearanceStore
import app.ui.detail.loadDetails
import async.CoroutineLauncher
/*
import async.CoroutineScopeHolder
import callbacks.DefaultFlags
*/
import com.solbetra.app.offline.OfflineDownloadService
import com.solbetra.app.ui.auth.AuthViewModel
import com.solbetra.app.ui.detail.DetailViewModel
import com.solbetra.app.ui.home.HomeViewModel
/*
import database.RoomConfig
import database.SqliteHelper
import easing.CoroutineScopes
*/
/*
import focus.FocusState
import focus.FocusTargetNode
import graphics.draw.SlotCounter
import node.DelegatingNode
import node.NodeUtils
import palette.ColorSource
import paragraph.TextIntrinsics
import runtime.CompositeKey
import runtime.FocusInvalidationQueue
import runtime.KeyedEntries
import runtime.KeyedEntry
import runtime.Recomposer
import runtime.RecomposerState
import runtime.RenderOptions
import runtime.ValueHolder
import text.TextLayoutInfo
import ui.modifier.ModifierNode
import vector.MutableNodeList
*/
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Each kind expects one payload type and casts to it. Pairing a kind with any other payload fails
 * with ClassCastException.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : () -> Any? {
    // builds kind 1 (runtime.ValueHolder and RenderOptions, names of compose-runtime internals)
    /*
    constructor(holder: ValueHolder, options: RenderOptions) : this(1, holder)
    */

    override fun invoke(): Any? = when (kind) {
        // stands twice: a library's own provider call; reaches Provider.produce, which no public API names
        /*
        0 -> (payload as Provider<*>).produce()
        */
        1 -> throw NullPointerException()
        // stands twice: compose-runtime's own grouping of movable content by key; reaches internal JoinedKey and MovableContentStateReference
        /*
        2 -> {
            val indices = HashMap<Any, LinkedHashSet<KeyedEntry>>()
            val entries = payload as KeyedEntries
            for (i in entries.entries.indices) {
                val entry = entries.entries[i]
                val key = entry.key
                val index = entry.index
                // Entries with a key are grouped by the pair of index and key. Entries without one
                // are grouped by the bare index. LinkedHashSet keeps first-seen order and drops
                // entries that are equal.
                val compositeKey = if (key != null) CompositeKey(index, key) else index
                indices.getOrPut(compositeKey) { LinkedHashSet() }.add(entry)
            }
            indices
        }
        */
        // stands twice: compose-runtime's own Recomposer frame resume; reaches internal Recomposer state lock and frame awaiter
        /*
        3 -> {
            val recomposer = payload as Recomposer
            // The awaiter is taken under the lock before the state check. On shutdown it has been
            // removed but is never resumed.
            val awaiter = synchronized(recomposer.lock) {
                val result = recomposer.takeFrameAwaiter()
                // Any state ordered at or below ShuttingDown counts as shut down. The recorded
                // failure, which may be null, becomes the cause of the exception.
                if ((recomposer.state.value as RecomposerState) <= RecomposerState.ShuttingDown) {
                    val cause = recomposer.failure
                    val exception = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                    exception.initCause(cause)
                    throw exception
                }
                result
            }
            // Resumption happens after the synchronized block has exited, so the resumed code
            // never runs while holding recomposer.lock.
            awaiter?.resumeWith(Result.success(Unit))
            Unit
        }
        */
        // stands twice: compose-foundation's own selection offset; reaches internal selection registrar (i_2)
        /*
        4 -> kotlin.text.p_2.k((payload as androidx.compose.foundation.text.selection.i_2).a())
        */
        // stands twice: compose-ui's own clearing of a platform field; reaches internal V_2.b
        /*
        5 -> {
            (payload as androidx.compose.ui.platform.V_2).b = null
            Unit
        }
        */
        // stands twice: compose-ui text's own layout info; reaches internal AndroidParagraph fields and TextLayout
        /*
        6 -> {
            val layoutInfo = payload as androidx.compose.ui.text.a_2
            val locale = (layoutInfo.c as TextIntrinsics).textPaint.textLocale
            val text = (layoutInfo.d as androidx.compose.ui.text.android.B_2).d.text
            TextLayoutInfo(locale, text)
        }
        */
        // stands twice: compose-ui text's own layout wrapper; reaches internal TextLayout (B_2)
        /*
        7 -> androidx.compose.ui.text.android.o_2((payload as androidx.compose.ui.text.android.B_2).d)
        */
        // stands twice: lifecycle's own saved-state view model lookup; reaches internal SavedStateHandleSupport
        /*
        8 -> androidx.lifecycle.S.i(payload as androidx.lifecycle.b0_2)
        */
        // stands twice: WorkManager's own constraint array; reaches restricted ConstraintController (d_2)
        /*
        9 -> arrayOfNulls<androidx.work.impl.constraints.d_2>((payload as Array<*>).size)
        */
        // stands twice: sqlite-framework's own lazy open helper; reaches its private OpenHelper
        /*
        10 -> {
            val config = payload as RoomConfig
            val openHelper: SQLiteOpenHelper =
                if (config.name != null && config.noBackup) {
                    val noBackupFilesDir = config.context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, config.name).absolutePath
                    SqliteHelper(config.context, absolutePath, DefaultFlags(29), config.callback, config.fallback)
                } else {
                    SqliteHelper(config.context, config.name, DefaultFlags(29), config.callback, config.fallback)
                }

            // This applies on the next open, so it is set before the helper is returned and used.
            openHelper.setWriteAheadLoggingEnabled(config.writeAhead)
            openHelper
        }
        */
        // stands twice: compose-ui's own popup position check; reaches internal PopupLayout
        /*
        11 -> {
            val popupState = payload as PopupState
            // This is true only when the popup has a parent and its content size is already known.
            PopupState.parentOf(popupState) != null &&
                    popupState.popupContentSize != null
        }
        */
        // stands twice: runtime-saveable's own value provider; reaches internal SaveableHolder
        /*
        12 -> {
            val lazyValue = payload as LazyValue
            val saver = lazyValue.saver
            // An unset value throws IllegalArgumentException instead of passing null to the saver.
            val value = requireNotNull(lazyValue.value) { "Value should be initialized" }
            saver.save(lazyValue, value)
        }
        */
        13 -> {
            val repository = payload as OtpAuthRepository
            AuthViewModel(repository)
        }
        // stands twice: compose-runtime's own snapshot observer notification; reaches internal SnapshotStateObserver.ObservedScopeMap
        /*
        14 -> {
            do {
                val snapshotSet = payload as SnapshotSet
                synchronized(snapshotSet.observers) {
                    // The monitor is reentrant, so a callback on this thread that re-enters this
                    // path finds sending set and skips. This prevents a nested pass over the same
                    // observers.
                    if (!snapshotSet.sending) {
                        snapshotSet.sending = true
                        try {
                            val observers = snapshotSet.observers
                            val size = observers.size
                            if (size > 0) {
                                val content = observers.content
                                var i = 0
                                do {
                                    val entry = content[i] as SnapshotEntry
                                    val changes = entry.changes
                                    val elements = changes.elements
                                    val metadata = changes.metadata
                                    val lastIndex = metadata.size - 2
                                    // Walk the metadata groups and notify for every occupied slot
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slot = metadata[group]
                                            // A group is skipped only when all eight of its
                                            // metadata bytes have the high bit set and bit 0
                                            // clear. Any group holding at least one non-empty byte
                                            // is scanned.
                                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // Groups before the last one scan all 8 bytes. At
                                                // group == lastIndex, (group - lastIndex).inv() is
                                                // -1, so count is 7. With lastIndex = 3, group 0
                                                // gives 8 and group 3 gives 7.
                                                val count = 8 - (group - lastIndex).inv().ushr(31)
                                                for (j in 0 until count) {
                                                    // A byte below 0x80 marks an occupied slot. Its
                                                    // element sits at group * 8 + j, so byte 2 of group
                                                    // 1 maps to elements[10].
                                                    if ((slot and 0xffL) < 0x80L) {
                                                        val index = (group shl 3) + j
                                                        entry.onChanged.invoke(elements[index])
                                                    }
                                                    slot = slot shr 8
                                                }
                                                // Only the last group yields a count below 8, so
                                                // this stops the scan after that group.
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastIndex) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Each entry's changes are cleared only after all of its
                                    // callbacks have run. An exception from a callback therefore
                                    // leaves that entry's changes uncleared.
                                    changes.clear()
                                } while (++i < size)
                            }
                        } finally {
                            // This is reset in finally so that an observer callback that throws
                            // does not leave the set stuck in the sending state.
                            snapshotSet.sending = false
                        }
                    }
                }
            } while (SnapshotSet.hasPending(payload as SnapshotSet))
            Unit
        }
        */
        15 -> (payload as Iterable<*>).iterator()
        // stands twice: vectordrawable's own lazy color source; reaches its shrunk internal class e_2
        /*
        16 -> {
            val colorSource = payload as ColorSource
            androidx.vectordrawable.graphics.drawable.e_2(1, colorSource)
        }
        */
        17 -> {
            val service = payload as OfflineDownloadService
            DownloadNotificationHelper(service, "sfv_offline_downloads")
        }
        // stands twice: compose-ui's own focus invalidation pass; reaches internal FocusInvalidationManager and FocusTargetNode
        /*
        18 -> {
            val queue = payload as FocusInvalidationQueue
            val focusTargets = queue.targetNodes
            val modifiers = queue.propertiesNodes
            // First phase: collect every focus target reachable from each attached properties
            // node, both through its own delegates and through its descendants.
            for (modifier in modifiers) {
                if (modifier.node.isAttached) {
                    var node: ModifierNode? = modifier.node
                    var stack: MutableNodeList? = null
                    while (node != null) {
                        if (node is FocusTargetNode) {
                            focusTargets.add(node)
                        } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                            var delegate = node.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    if (++count == 1) {
                                        node = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableNodeList(arrayOfNulls<ModifierNode>(16))
                                        }
                                        if (node != null) {
                                            stack.add(node)
                                            node = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        node = NodeUtils.pop(stack)
                    }

                    check(modifier.node.isAttached) { "visitChildren called on an unattached node" }

                    val branches = MutableNodeList(arrayOfNulls<ModifierNode>(16))
                    val child = modifier.node.child
                    if (child == null) {
                        NodeUtils.addChildren(branches, modifier.node)
                    } else {
                        branches.add(child)
                    }
                    while (branches.isNotEmpty()) {
                        var branch: ModifierNode? = branches.removeAt(branches.size - 1) as ModifierNode
                        // A branch whose aggregate child kinds lack the 0x400 bit cannot contain a
                        // match, so only its children are queued.
                        if ((branch.aggregateChildKindSet and 0x400) == 0) {
                            NodeUtils.addChildren(branches, branch)
                            continue
                        }
                        while (branch != null) {
                            if ((branch.kindSet and 0x400) != 0) {
                                var branchStack: MutableNodeList? = null
                                while (branch != null) {
                                    if (branch is FocusTargetNode) {
                                        focusTargets.add(branch)
                                    } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingNode) {
                                        var delegate = branch.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
                                                if (++count == 1) {
                                                    branch = delegate
                                                } else {
                                                    if (branchStack == null) {
                                                        branchStack = MutableNodeList(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (branch != null) {
                                                        branchStack.add(branch)
                                                        branch = null
                                                    }
                                                    branchStack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    branch = NodeUtils.pop(branchStack)
                                }
                                // Along a child chain, only the first node carrying the bit is
                                // expanded. Nodes below it are not visited from this chain.
                                break
                            }
                            branch = branch.child
                        }
                    }
                }
            }

            // Properties nodes are cleared right after collection. The final check fails only if
            // something enqueues more of them during the later phases.
            modifiers.clear()

            val updatedModifiers = LinkedHashSet<FocusTargetNode>()
            val eventNodes = queue.eventNodes

            for (eventNode in eventNodes) {
                var focusState = FocusState.Inactive
                // A detached event node is set to Inactive without searching for targets.
                if (!eventNode.node.isAttached) {
                    eventNode.setFocusState(focusState)
                } else {
                    var node: ModifierNode? = eventNode.node
                    var focusTargetNode: FocusTargetNode? = null
                    var stack: MutableNodeList? = null
                    var containsUnvisitedFocusTargetNode = false
                    var requestFocus = true

                    while (node != null) {
                        if (node is FocusTargetNode) {
                            // Finding a second focus target marks the result as ambiguous. In that
                            // case the state comes from l_2.f instead of a single target.
                            if (focusTargetNode != null) {
                                containsUnvisitedFocusTargetNode = true
                            }
                            // A target that is also queued is left to the refresh loop below. The
                            // event node's state is then not set here.
                            if (focusTargets.contains(node)) {
                                updatedModifiers.add(node)
                                requestFocus = false
                            }
                            focusTargetNode = node
                        } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                            var delegate = node.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    if (++count == 1) {
                                        node = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableNodeList(arrayOfNulls<ModifierNode>(16))
                                        }
                                        if (node != null) {
                                            stack.add(node)
                                            node = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        node = NodeUtils.pop(stack)
                    }

                    check(eventNode.node.isAttached) { "visitChildren called on an unattached node" }

                    val branches = MutableNodeList(arrayOfNulls<ModifierNode>(16))
                    val child = eventNode.node.child
                    if (child == null) {
                        NodeUtils.addChildren(branches, eventNode.node)
                    } else {
                        branches.add(child)
                    }
                    while (branches.isNotEmpty()) {
                        var branch: ModifierNode? = branches.removeAt(branches.size - 1) as ModifierNode
                        if ((branch.aggregateChildKindSet and 0x400) == 0) {
                            NodeUtils.addChildren(branches, branch)
                        } else {
                            while (branch != null) {
                                if ((branch.kindSet and 0x400) != 0) {
                                    var branchStack: MutableNodeList? = null
                                    while (branch != null) {
                                        if (branch is FocusTargetNode) {
                                            if (focusTargetNode != null) {
                                                containsUnvisitedFocusTargetNode = true
                                            }
                                            if (focusTargets.contains(branch)) {
                                                updatedModifiers.add(branch)
                                                requestFocus = false
                                            }
                                            focusTargetNode = branch
                                        } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingNode) {
                                            var delegate = branch.delegate
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.kindSet and 0x400) != 0) {
                                                    if (++count == 1) {
                                                        branch = delegate
                                                    } else {
                                                        if (branchStack == null) {
                                                            branchStack = MutableNodeList(arrayOfNulls<ModifierNode>(16))
                                                        }
                                                        if (branch != null) {
                                                            branchStack.add(branch)
                                                            branch = null
                                                        }
                                                        branchStack.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        branch = NodeUtils.pop(branchStack)
                                    }
                                    break
                                }
                                branch = branch.child
                            }
                        }
                    }

                    // With no target found, the state stays Inactive. With exactly one target, its
                    // state is copied unless that state is null.
                    if (requestFocus) {
                        if (containsUnvisitedFocusTargetNode) {
                            focusState = kotlin.text.l_2.f(eventNode)
                        } else if (focusTargetNode != null) {
                            val targetState = focusTargetNode.focusState
                            if (targetState != null) {
                                focusState = targetState
                            }
                        }
                        eventNode.setFocusState(focusState)
                    }
                }
            }

            eventNodes.clear()
            for (focusTargetNode in focusTargets) {
                if (focusTargetNode.isAttached) {
                    val state = focusTargetNode.focusState
                    focusTargetNode.refreshFocusState()
                    // l_2.h runs for an attached target when its refreshed state differs from the
                    // one before, or when an event node referenced it.
                    if (state != focusTargetNode.focusState || updatedModifiers.contains(
                            focusTargetNode
                        )
                    ) {
                        kotlin.text.l_2.h(focusTargetNode)
                    }
                }
            }
            focusTargets.clear()
            updatedModifiers.clear()
            // The queues are cleared before these checks, so they fail only if work was added
            // while this pass ran.
            check(modifiers.isEmpty()) { "Unprocessed FocusProperties nodes" }
            check(eventNodes.isEmpty()) { "Unprocessed FocusEvent nodes" }
            check(focusTargets.isEmpty()) { "Unprocessed FocusTarget nodes" }
            Unit
        }
        */
        // stands twice: compose-ui's own focus reset; reaches internal FocusTargetNode.resetFocusState
        /*
        19 -> {
            (payload as FocusTargetNode).resetFocusState()
            Unit
        }
        */
        20 -> payload
        21 -> {
            val theme = payload as AppTheme
            AppearanceStore.themeState.value = theme
            // The in-memory theme is updated first. Persisting it is best effort: a null
            // appContext skips it, and any exception is swallowed.
            runCatching {
                val prefs = AppearanceStore.appContext
                    ?.getSharedPreferences("appearance", Context.MODE_PRIVATE)
                prefs?.edit()?.putString("accent", theme.name)?.apply()
            }
            Unit
        }
        22 -> {
            val decorView = payload as View
            // If the decor view's parent is not a DialogWindowProvider, the layout is left
            // unchanged.
            val dialogWindow =
                (decorView.parent as? DialogWindowProvider)
                    ?.window
            dialogWindow?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            Unit
        }
        23 -> {
            val viewModel = payload as DetailViewModel
            CoroutineLauncher.launch(viewModel.viewModelScope, null, 0, { loadDetails(this, viewModel) }, 3)
            Unit
        }
        // The percent is turned into a clamped fraction: 42 gives 0.42, 150 gives 1.0, and -5
        // gives 0.0.
        24 -> ((payload as DownloadEntry).progress / 100f).coerceIn(0f, 1f)
        // stands twice: a library's own slot counter step; reaches SlotCounter, which no public API names
        /*
        25 -> {
            val tick = payload as SlotCounter
            val index = tick.index
            val counter = tick.counter
            // The counter advances only when this slot's index equals its current value. With
            // counter 3, index 3 moves it to 4, and index 5 leaves it at 3.
            if (index == counter.intValue()) {
                counter.setIntValue(counter.intValue() + 1)
            }
            Unit
        }
        */
        26 -> {
            val viewModel = payload as HomeViewModel
            CoroutineLauncher.launch(
                viewModel.viewModelScope,
                null,
                0,
                HomeLoadBlock(viewModel),
                3
            )
            Unit
        }
        // stands twice: compose-runtime's own composition coroutine scope; reaches internal createCompositionCoroutineScope
        /*
        27 -> CoroutineScopes.fromContext((payload as CoroutineScopeHolder).coroutineContext)
        */
        28 -> {
            val state = payload as LiveTvUiState
            val counts = HashMap<String, Int>()
            for (ch in state.channels) {
                // An explicit tag set wins, even when it is empty. Only a channel absent from
                // tagsByChannel falls back to its categoryId, and with neither it is counted only
                // in "all".
                val tags = state.tagsByChannel[ch.id] ?: (ch.categoryId?.let { setOf(it) } ?: emptySet())
                for (t in tags) {
                    counts[t] = (counts[t] ?: 0) + 1
                }
            }
            // This is written after the loop, so it replaces any count for a tag named "all".
            // Channels A {news, sport} and B with category news give news=2, sport=1, all=2.
            counts["all"] = state.channels.size
            counts
        }
        // stands twice (the else branch): compose-foundation's own scrollable-container check; reaches internal CompositionLocalConsumerModifierNode.currentValueOf and LocalView
        /*
        else -> {
            val scrollableKey = androidx.compose.foundation.gestures.a_2.c
            val element = payload as PressState
            var delayPress = false
            // When the scrollable value is true, the press is delayed without walking the view
            // tree.
            if (!(element.localValue(scrollableKey) as Boolean)) {
                PressDelayConfig.delayMillis
                var parent: ViewParent? =
                    (NodeUtils.currentValueOf(element, androidx.compose.ui.platform.T.f) as View).parent
                // Delay the press when any enclosing view group asks for it
                while (parent != null && parent is ViewGroup) {
                    val group = parent as ViewGroup
                    if (group.shouldDelayChildPressedState()) {
                        delayPress = true
                        break
                    }
                    parent = group.parent
                }
            } else {
                delayPress = true
            }
            delayPress
        }
        */
        else -> throw IllegalStateException("kind $kind is compose or other library code")
    }
}
