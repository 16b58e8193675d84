package app.favorites

import Z.A0_2
import Z.C0_2

import androidx.compose.animation.EnterExitState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextInputSession

import app.genre.GenreItemKeyLambda
import app.profile.Profile
import app.profile.ProfileStore
import app.profile.RandomIds
import app.ui.detail.DetailUiState

import com.solbetra.app.network.VipSource
import com.solbetra.app.ui.mylist.MyListViewModel

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * One Function1 whose behaviour is chosen by tag. The first, second and third fields hold captured
 * values whose types depend on tag, and each branch casts them. A tag paired with the wrong field
 * types fails with ClassCastException. Branches that don't return early yield Unit.
 */
class FavoritesLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val tag: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    // stands twice: compose-foundation's own lazy-list placement (kind 2) builds it; reaches internal LazyListMeasuredItem
    /*
    /**
     * The flag argument is not stored. The state becomes third and the tag is fixed at 2.
     */
    constructor(list: ArrayList<*>, item: C_2, flag: Boolean, state: C0_2) : this(list, item, state, 2)
    */

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> {
                val scope = p1 as LazyGridScope
                val list = first as List<*>
                val size = list.size
                val key = ListKeyLambda(0, list)
                val contentType = ListKeyLambda(1, list)
                val model = third as MyListViewModel
                val onClick = second
                val content = ComposeListLambda(list, onClick, model, 0)
                scope.items(size, key as (Int) -> Any, null, contentType as (Int) -> Any?) { content(this, it) }
            }
            // stands twice: compose-foundation's own bring-into-view scroll step (ContentInViewNode); reaches internal ContentInViewNode
            /*
            1 -> {
                val availableScroll = (p1 as Number).toFloat()
                // The delta is flipped when c is false, and the consumed amount is multiplied back
                // by the same sign so both values compare in the caller's direction. Example:
                // available 10 with sign -1 dispatches -10; if -8 is consumed, 8 comes back.
                val sign = if ((first as B.t_2).c) 1.0f else -1.0f

                val consumed = (second as M0_2).a(sign * availableScroll) * sign
                // Partial consumption cancels the job in third. In the example, 8 < 10, so the job
                // is cancelled.
                if (Math.abs(consumed) < Math.abs(availableScroll)) {
                    val e = CancellationException("Scroll animation cancelled because scroll was not consumed ($consumed < $availableScroll)")
                    e.initCause(null)
                    (third as s0_2).b(e)
                }
            }
            */
            // stands twice: compose-foundation's own lazy-list placement of measured items; reaches internal LazyListMeasuredItem.place
            /*
            2 -> {
                val scope = p1 as e0_2
                val list = first as List<*>
                val size = list.size
                val current = second as C_2?

                for (i in 0 until size) {
                    val item = list[i] as C_2
                    if (item !== current) {
                        item.c(scope)
                    }
                }

                // Current is handled last and only once, even if it also appears in the list. When
                // current is null, only list items run.
                current?.c(scope)
                (third as C0_2).value
            }
            */
            // stands twice: compose-foundation's own lazy-layout semantics scrollToIndex; reaches internal LazyLayoutSemanticState
            /*
            3 -> {
                val index = (p1 as Number).toInt()
                val itemProvider = (first as Function0<*>).invoke() as x_2

                // The valid range is [0, itemCount). With 5 items, 0..4 pass while -1 and 5 throw
                // before any coroutine starts.
                if (index < 0 || index >= itemProvider.itemCount) {
                    throw IllegalArgumentException("Can't scroll to index $index, it is out of bounds [0, ${itemProvider.itemCount})")
                }

                val state = third as L_2
                // Launches the scroll in the second field's scope. True is returned without
                // waiting for it to finish.
                K_2.k(
                    second as I_2,
                    null,
                    0,
                    S(state, index, null),
                    3,
                )

                return true
            }
            */
            4 -> {
                val scope = p1 as LazyGridScope
                val list = first as List<*>
                val size = list.size
                val selection = third as C0_2<Any?>
                val items = list as ArrayList<*>
                val content = ComposeListLambda(second as A0_2, selection, items)
                scope.items(size) { content(this, it) }
            }
            // stands twice: compose-foundation's own text field selection and text drawing; reaches internal LegacyTextFieldState and TextPainter's internals
            /*
            5 -> {
                val drawScope = p1 as t0.f_2
                val state = first as E0_2
                val layoutResult = state.d()
                if (layoutResult != null) {
                    val canvas = drawScope.y0().d()
                    val value = second as S0.B_2
                    val collapsed = F_2.b(value.b)
                    val textLayout = layoutResult.a
                    // A collapsed selection draws no highlight.
                    if (!collapsed) {
                        val selection = value.b
                        val start = F_2.e(selection)
                        val offsetMapping = third as u_2
                        // Selection offsets are mapped through offsetMapping into transformed-text
                        // offsets before the highlight is drawn.
                        val transformedStart = offsetMapping.b(start)
                        val transformedEnd = offsetMapping.b(F_2.d(selection))
                        // Equal mapped offsets mean an empty range, so nothing is drawn.
                        if (transformedStart != transformedEnd) {
                            // The highlight is drawn before the text so the glyphs are painted
                            // over it.
                            canvas.r(textLayout.o(transformedStart, transformedEnd), state.v)
                        }
                    }
                    val clip = textLayout.d() && !D2.b_2.r(textLayout.a.f, 3)
                    val layoutInput = textLayout.a
                    if (clip) {
                        val size = textLayout.c
                        // The packed size holds the first dimension in the high 32 bits and the
                        // second in the low 32. Example: 0x0000006400000032 gives 100 and 50.
                        val bounds = l.a_2.b(q0.c_2.b, l0.l_2.c((size shr 32).toInt(), (size and 0xffffffffL).toInt()))
                        // This c() call is paired with n() in the finally block, so it is undone
                        // even if drawing throws.
                        canvas.c()
                        canvas.s(bounds, 1)
                    }
                    val spanStyle = layoutInput.b.a
                    val foreground = spanStyle.a
                    // Null span attributes fall back to fixed defaults.
                    val decoration = spanStyle.m ?: X0.j_2.b
                    val shadow = spanStyle.n ?: r0.S.d
                    val drawStyle = spanStyle.p ?: t0.k_2.a
                    try {
                        val brush = foreground.d()
                        if (brush != null) {
                            // The X0.m_2.a foreground uses alpha 1.0 instead of its own.
                            val alpha = if (foreground !== X0.m_2.a) foreground.alpha else 1.0f
                            androidx.compose.ui.text.l_2.b(textLayout.b, canvas, brush, alpha, shadow, decoration, drawStyle)
                        } else {
                            val color = if (foreground !== X0.m_2.a) foreground.a() else r0.r_2.b
                            androidx.compose.ui.text.l_2.a(textLayout.b, canvas, color, shadow, decoration, drawStyle)
                        }
                    } finally {
                        if (clip) {
                            canvas.n()
                        }
                    }
                }
            }
            */
            6 -> {
                val commands = p1 as List<*>
                val session = (third as Ref.ObjectRef<*>).element as TextInputSession?
                val newValue = (first as EditProcessor).apply(commands as List<EditCommand>)
                // The session, when present, is given the new value before the callback sees it.
                session?.updateState(null, newValue)
                (second as Function1<Any?, *>).invoke(newValue)
            }
            // stands twice: navigation-compose's own NavHost entry effect; reaches the library's private onDispose lambda (N1.i_2)
            /*
            7 -> {
                val entries = first as j0.t_2
                val entry = second as androidx.navigation.l_2
                entries.add(entry)
                return N1.i_2(third as N1.n_2, entry, entries, 0)
            }
            */
            // stands twice: material3's own bottom sheet drag-end animation; reaches material3's private sheet lambdas (L1_2, K1_2)
            /*
            8 -> {
                val floatValue = (p1 as Number).toFloat()
                val sheetState = second as W2_2
                val job = K_2.k(first as I_2, null, 0, L1_2(sheetState, floatValue, null), 3)
                // The completion handler runs after the launched job ends, with third passed to
                // K1_2.
                job.o0(K1_2(sheetState, third as Function0<Unit>, 1))
            }
            */
            // stands twice: compose-foundation-layout's own OffsetNode placement; reaches internal OffsetNode
            /*
            9 -> {
                val scope = p1 as e0_2
                val offset = first as androidx.compose.foundation.layout.Y_2
                val rtlAware = offset.c
                val placeable = second as f0_2
                val density = third as E0.S
                // rtlAware selects g over d. Both receive offsets converted through density.H0.
                if (rtlAware) {
                    e0_2.g(scope, placeable, density.H0(offset.a), density.H0(offset.b))
                } else {
                    e0_2.d(scope, placeable, density.H0(offset.a), density.H0(offset.b))
                }
            }
            */
            // stands twice: compose-foundation-layout's own OffsetPxNode placement; reaches internal OffsetPxNode
            /*
            10 -> {
                val scope = p1 as e0_2
                val offsetModifier = first as Z_2
                // The offset is packed, with x in the high 32 bits and y in the low 32.
                val offset = (offsetModifier.a.invoke(second as E0.S) as Z0.l_2).a
                if (offsetModifier.b) {
                    e0_2.h(scope, third as f0_2, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
                } else {
                    e0_2.k(scope, third as f0_2, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
                }
            }
            */
            // stands twice: compose-foundation-layout's own offset node placement; reaches internal OffsetNode
            /*
            11 -> {
                val scope = p1 as e0_2
                val offset = first as b0_2
                val rtlAware = offset.e
                val placeable = second as f0_2
                val density = third as E0.S

                if (rtlAware) {
                    e0_2.g(scope, placeable, density.H0(offset.a), density.H0(offset.b))
                } else {
                    e0_2.d(scope, placeable, density.H0(offset.a), density.H0(offset.b))
                }
            }
            */
            // stands twice: compose-foundation-layout's own PaddingValues node placement; reaches internal PaddingValuesModifier
            /*
            12 -> {
                val scope = p1 as e0_2
                val padding = third as androidx.compose.foundation.layout.e0_2
                val paddingValues = padding.a
                val measureScope = second as E0.S
                val left = measureScope.H0(paddingValues.b(measureScope.layoutDirection))
                val top = measureScope.H0(padding.a.d())
                e0_2.d(scope, first as f0_2, left, top)
            }
            */
            // stands twice: compose-foundation-layout's own row/column measure policy placement; reaches internal RowColumnMeasurePolicy
            /*
            13 -> {
                val scope = p1 as e0_2
                val layoutDirection = (third as E0.S).layoutDirection
                val placeable = second as androidx.compose.foundation.layout.f0_2
                (first as h0_2).c(scope, placeable, 0, layoutDirection)
            }
            */
            // stands twice: compose-ui's own AndroidViewHolder drawing; reaches internal AndroidViewHolder and AndroidComposeView.androidViewsHandler
            /*
            14 -> {
                val canvas = (p1 as t0.f_2).y0().d()
                val holder = first as c1.h_2
                // A GONE view is skipped entirely. Otherwise u stays true only for the duration of
                // the draw.
                if (holder.view.visibility != View.GONE) {
                    holder.u = true
                    val owner = (second as androidx.compose.ui.node.c_2).i_3 as? w_2
                    if (owner != null) {
                        val nativeCanvas = r0.d_2.a(canvas)
                        // the views handler is read before the view is drawn
                        owner.androidViewsHandler
                        (third as c1.h_2).draw(nativeCanvas)
                    }
                    holder.u = false
                }
            }
            */
            // stands twice: activity-compose's own BackHandler effect; reaches the library's private onDispose lambda (D3.p1_2)
            /*
            15 -> {
                val dispatcher = first as androidx.activity.K_2
                val owner = second as androidx.lifecycle.u_2
                val callback = third as f.d_2
                dispatcher.a(owner, callback)
                return p1_2(10, callback)
            }
            */
            // stands twice: runtime-saveable's own SaveableStateHolder registration; reaches private SaveableStateHolderImpl
            /*
            16 -> {
                val registry = first as i0.g_2
                // Reusing a key throws IllegalArgumentException. The key is removed from a before
                // being stored in b, so it sits in at most one of them.
                if (registry.b.containsKey(second)) {
                    throw IllegalArgumentException("Key $second was used multiple times ")
                }
                registry.a.remove(second)
                val entry = third as i0.f_2
                registry.b.put(second, entry)
                return N1.i_2(entry, registry, second, 1)
            }
            */
            // stands twice: compose-ui's own drag-and-drop target search; reaches internal DragAndDropNode and Owner.dragAndDropManager
            /*
            17 -> {
                val node = p1 as n0.f_2
                val accepted = first as Ref.BooleanRef
                val previous = accepted.element
                val interested = node.d1(second as n0.b_2)

                if (interested) {
                    G0.f_2.q(third as n0.f_2).dragAndDropManager.a(node)
                }

                // The flag is ORed, so once any node accepts it stays true. Returning true keeps
                // the visit going.
                accepted.element = previous or interested
                return true
            }
            */
            // stands twice: compose-ui's own drag-and-drop hit test; reaches internal DragAndDropNode and Owner.dragAndDropManager
            /*
            18 -> {
                val node = p1 as v0_2

                if (node is n0.d_2) {
                    if (G0.f_2.q(second as n0.f_2).dragAndDropManager.b(node)) {
                        val event = (third as n0.b_2).b as DragEvent
                        // The first node that the manager accepts and that contains the event
                        // point is recorded, and traversal stops there.
                        if (kotlin.collections.K_2.b(node, kotlin.text.p_2.a(event.x, event.y))) {
                            (first as Ref.ObjectRef<Any?>).element = node
                            return u0_2.CancelTraversal
                        }
                    }
                }
                return u0_2.ContinueTraversal
            }
            */
            19 -> {
                val pin = p1 as String
                // The hash is stored and third is reset to false. True is always returned.
                val pinHash = ProfileStore.hashPin(first as String, pin)
                (second as C0_2<Any?>).value = pinHash
                (third as C0_2<Any?>).value = false
                return true
            }
            20 -> {
                val profile = p1 as Profile
                // A null normalized name falls back to "Perfil".
                val name = ProfileStore.normalizeName(profile.name) ?: "Perfil"
                val avatar = RandomIds.resolve(profile.avatar)
                val id = profile.id
                val updated = Profile(id, name, avatar, profile.kids, profile.pinHash)

                val profilesFlow = ProfileStore.profilesFlow
                val current = profilesFlow.value
                // An existing id is replaced in place, keeping the order. An unknown id is
                // appended, and the list is then passed through n_2.y0 with 5.
                val newProfiles = if (current.any { it.id == id }) {
                    current.map { if (it.id == id) updated else it }
                } else {
                    (current + updated).take(5)
                }
                // The flow is updated before saving, so observers see the new list even if saving
                // fails.
                profilesFlow.value = newProfiles
                ProfileStore.saveProfiles(newProfiles)

                val currentProfile = ProfileStore.activeProfileFlow
                // The current profile is replaced only when it has the same id.
                if (currentProfile.value?.id == id) {
                    currentProfile.value = updated
                }

                (second as C0_2<Any?>).value = false
                (third as C0_2<Any?>).value = null
                (first as Function0<*>).invoke()
            }
            21 -> {
                val pin = p1 as String
                val profile = first as Profile
                val pinHash = profile.pinHash
                // A null or blank pinHash means no PIN check. Any exception while hashing counts
                // as a mismatch.
                if (!pinHash.isNullOrBlank()) {
                    val matches = runCatching {
                        ProfileStore.hashPin(profile.id, pin) == pinHash
                    }.getOrDefault(false)
                    if (!matches) {
                        // A wrong PIN returns false without selecting the profile or calling the
                        // callback.
                        return false
                    }
                }

                (third as C0_2<Any?>).value = null
                ProfileStore.setActiveProfile(profile)
                (second as Function1<Any?, *>).invoke(profile)

                return true
            }
            22 -> {
                val source = p1 as VipSource
                (first as Function0<*>).invoke()

                val state = third as DetailUiState
                // A missing season or episode is passed on as 0.
                val season = state.selectedSeason ?: 0
                val episode = state.selectedEpisode ?: 0

                (second as Function3<Any?, Any?, Any?, *>).invoke(source, season, episode)
            }
            // stands twice: navigation-compose's own NavHost entry effect; reaches the library's private onDispose lambda (N1.i_2)
            /*
            23 -> {
                val interactions = third as x.k_2
                val entries = first as j0.t_2
                return N1.i_2(entries, second, interactions)
            }
            */
            24 -> {
                val scope = p1 as GraphicsLayerScope
                val alpha = first as State<*>?
                scope.alpha = if (alpha != null) (alpha.value as Number).toFloat() else 1.0f
                val scale = second as State<*>?
                scope.scaleX = if (scale != null) (scale.value as Number).toFloat() else 1.0f
                scope.scaleY = if (scale != null) (scale.value as Number).toFloat() else 1.0f
                val origin = third as State<*>?
                scope.transformOrigin = if (origin != null) (origin.value as TransformOrigin) else TransformOrigin.Center
            }
            25 -> {
                // Only ordinal 1 takes the origin from first. Ordinals 0 and 2 use the centre, and
                // any other ordinal throws.
                val origin = when ((p1 as EnterExitState).ordinal) {
                    0 -> null
                    1 -> first as TransformOrigin?
                    2 -> null
                    else -> throw NoWhenBranchMatchedException()
                }

                return origin ?: TransformOrigin.Center
            }
            26 -> {
                val scope = p1 as LazyListScope
                val list = first as List<*>
                val size = list.size
                val contentType = GenreItemKeyLambda(5, list)
                val onItemClick = third as Function1<*, *>
                val onToggle = second
                val content = ComposeListLambda(list, onToggle, onItemClick, 5)
                scope.items(size, null, contentType as (Int) -> Any?) { content(this, it) }
            }
            // stands twice: kotlinx-coroutines's own undelivered-element handler; reaches internal callUndeliveredElementCatchingException
            /*
            else -> {
                // A non-null result is the error from calling first with second, and it is
                // reported to third. Null means the call completed without error.
                val exception = x4.a_2.a(first as Function1<Any?, Unit>, second, null)
                if (exception != null) {
                    s4.F_2.a(third as W3.i_2, exception)
                }
            }
            */
            1, 2, 3, 5 -> throw IllegalStateException("kind $tag is compose-foundation code")
            7, 23 -> throw IllegalStateException("kind $tag is navigation-compose code")
            8 -> throw IllegalStateException("kind $tag is material3 code")
            9, 10, 11, 12, 13 -> throw IllegalStateException("kind $tag is compose-foundation-layout code")
            14, 17, 18 -> throw IllegalStateException("kind $tag is compose-ui code")
            15 -> throw IllegalStateException("kind $tag is activity-compose code")
            16 -> throw IllegalStateException("kind $tag is runtime-saveable code")
            else -> throw IllegalStateException("kind $tag is kotlinx-coroutines code")
        }
        return Unit
    }
}
