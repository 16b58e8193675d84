package androidx.compose.ui.platform

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.player2.ResizeOption
import app.api.VipState
import app.favorites.ComposeListLambda
import app.favorites.ListKeyLambda
import app.genre.GenreItemKeyLambda
import app.genre.GenreItemLambda
import app.genre.GenreSpacingLambda
import app.home.feed.HomeRow
import app.navigation.DetailRouteNavigator
import app.navigation.NavSetupLambda
import app.navigation.ReelStoryLoader
import app.profile.LocalDataStore
import app.profile.Profile
import app.profile.ProfileStore
import app.ui.home.ComposeContentLambda
import app.ui.screens.SearchResultItemContent
import androidx.media3.ui.PlayerView
import com.solbetra.app.network.ReelStory
import com.solbetra.app.ui.home.HomeViewModel
import exploreflow.ExploreLoaded
import genreflow.GenreLoaded
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Single-argument callback whose behaviour is selected by [a]; [b] and [c] hold the captured values.
 */
class Z_2(
    val a: Int,
    val b: Any?,
    val c: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Selects branch 3 and keeps only the navigator and extras; navOptions is not stored.
     */
    constructor(
        navigator: androidx.navigation.Navigator<*>,
        navOptions: androidx.navigation.NavOptions?,
        extras: androidx.navigation.Navigator.Extras?
    ) : this(3, navigator, extras)

    /**
     * Selects branch 20, with the two-argument block in b and y.r0_2.a in c.
     */
    constructor(block: (Any?, Any?) -> Any?) : this(20, block, Float.VectorConverter)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Each branch casts b, c and arg to its own types, so an instance must be built with
        // captures that match its a, or a ClassCastException is thrown.
        return when (a) {
            // Cancellation handler from AndroidUiFrameClock: removes the posted frame callback so
            // a cancelled frame request does not run its callback.
            0 -> {
                (b as AndroidUiFrameClock).choreographer.removeFrameCallback(c as Choreographer.FrameCallback)
                Unit
            }

            // stands twice: compose-ui's own WrappedComposition.setContent; reaches internal WrappedComposition and ComposableLambdaImpl
            1 -> throw IllegalStateException("kind 1 is compose-ui code")
            /*
            1 -> {
                val owners = arg as o_2
                val composition = b as F1_2
                // Nothing changes once composition.c is set, not even the stored content.
                if (!composition.c) {
                    val lifecycle = owners.a.lifecycle
                    val content = c as Function2<Any?, Any?, Any?>
                    composition.e = content
                    // The lifecycle is recorded and observed only on the first call. Later calls
                    // apply the new content at once if the lifecycle has reached CREATED, and
                    // otherwise only keep it in e.
                    if (composition.d == null) {
                        composition.d = lifecycle
                        lifecycle.addObserver(composition)
                    } else if (lifecycle.currentState.a(androidx.lifecycle.o_2.CREATED)) {
                        val setContent = E1_2(composition, content, 1)
                        val composable = h0.b_2(-2000640158, setContent, true)
                        composition.b.c(composable)
                    }
                }
                Unit
            }
            */
            // stands twice: navigation-runtime's own deep-link nav options of NavController.handleDeepLink; reaches internal NavOptionsBuilder.popUpToId and NavController's back queue
            2 -> throw IllegalStateException("kind 2 is navigation-runtime code")
            /*
            2 -> {
                val builder = arg as androidx.navigation.M_2
                val anim = builder.a
                anim.a = 0
                anim.b = 0
                anim.c = -1
                anim.d = -1
                val destination = b as androidx.navigation.A_2
                if (destination is androidx.navigation.E_2) {
                    val iterator = androidx.navigation.f_2.d(destination).iterator()
                    // Walks the parents of the destination. If one equals current?.b of the top
                    // back-stack entry, the loop breaks and the builder gets no popUpTo.
                    while (true) {
                        val navController = c as androidx.navigation.I_2
                        if (!iterator.hasNext()) {
                            // Not yet in the hierarchy: pop up to the graph's start destination, inclusive
                            builder.d = androidx.navigation.f_2.b(navController.f()).g
                            val popUpTo = V2.b_2(1)
                            popUpTo.b = true
                            // The inclusive flag is copied from popUpTo into the builder.
                            builder.e = popUpTo.b
                            return Unit
                        }
                        val parent = iterator.next() as androidx.navigation.A_2
                        val entry = navController.g.r() as androidx.navigation.l_2?
                        val current = entry?.b
                        if (parent == current?.b) {
                            break
                        }
                    }
                }
                Unit
            }
            */
            // stands twice: navigation-common's own Navigator.navigate entry mapping; reaches internal NavigatorState and NavBackStackEntry.create
            3 -> throw IllegalStateException("kind 3 is navigation-common code")
            /*
            3 -> {
                val entry = arg as androidx.navigation.l_2
                val destination = entry.b as? androidx.navigation.A_2
                var result: Any? = null
                if (destination != null) {
                    entry.a()
                    val navigator = b as androidx.navigation.Z_2
                    val navigated = navigator.c(destination)
                    // A null result from the navigator drops the entry. The same destination
                    // reuses the entry unchanged. A different destination gets a new entry built
                    // from the arguments mapped by navigated.l.
                    if (navigated != null) {
                        if (navigated == destination) {
                            result = entry
                        } else {
                            val state = navigator.b()
                            val args = navigated.l(entry.a())
                            val controller = state.h
                            result = androidx.emoji2.text.flatbuffer.e_2.d(
                                controller.a_4, navigated, args, controller.g(), controller.p
                            )
                        }
                    }
                }
                result
            }
            */
            // stands twice: concurrent-futures's own CallbackToFutureAdapter completion; reaches package-private Completer and SafeFuture fields
            4 -> throw IllegalStateException("kind 4 is concurrent-futures code")
            /*
            4 -> {
                val cause = arg as Throwable?
                val completer = b as e1.h_2
                // Three outcomes: CancellationException cancels the future, any other throwable
                // fails it, and null completes it with c's value. d is set in every case.
                if (cause != null) {
                    if (cause is CancellationException) {
                        completer.d = true
                        val future = completer.b
                        if (future != null && (future.c as e1.j_2).cancel(true)) {
                            // References are cleared only when the future accepts this outcome. A
                            // future that was already completed leaves them in place.
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        completer.d = true
                        val future = completer.b
                        if (future != null && (future.c as e1.j_2).g(cause)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    val value = (c as s4.M_2).f()
                    completer.d = true
                    val future = completer.b
                    if (future != null) {
                        val delegate = future.c as e1.j_2
                        // The compare-and-set expects null to mean "not yet set", so a null value
                        // is stored as e1.g_2.g to keep the two states apart.
                        val result = value ?: e1.g_2.g
                        if (e1.g_2.f.l(delegate, null, result)) {
                            e1.g_2.b(delegate)
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                }
                Unit
            }
            */
            // stands twice: compose-ui's own node modifier update; reaches internal LayoutNode.modifier
            5 -> throw IllegalStateException("kind 5 is compose-ui code")
            /*
            5 -> {
                // then keeps arg's modifier first and c's after it, and modifier order matters.
                val modifier = (arg as l0.p_2).then(c as l0.p_2)
                (b as androidx.compose.ui.node.c_2).f(modifier)
                Unit
            }
            */
            // stands twice: compose-ui's own Popup position update; reaches internal PopupLayout
            6 -> throw IllegalStateException("kind 6 is compose-ui code")
            /*
            6 -> {
                val popup = b as d1.s_2
                popup.setPositionProvider(c as d1.w_2)
                popup.n()
                d1.f_2()
            }
            */
            7 -> {
                val story = arg as ReelStory
                // A null vip_only counts as not free, so such stories also need VIP to open.
                val free = story.vip_only == false
                val navController = b as NavController
                // A story that is not free opens "profile" instead without VIP.
                if (!free && !VipState.isVipActive()) {
                    navController.navigate("profile", NavSetupLambda.navigate26)
                } else {
                    val open = ReelStoryLoader(story, navController)
                    (c as CoroutineScope).launch { open.load() }
                }
                Unit
            }

            // stands twice: compose-ui's own zIndex layout; reaches internal ZIndexNode
            8 -> throw IllegalStateException("kind 8 is compose-ui code")
            /*
            8 -> {
                val zIndex = (c as l0.u_2).a
                E0.e0_2.c(b as E0.f0_2, 0, 0, zIndex)
                Unit
            }
            */
            9 -> {
                val id = arg as String
                val profiles = ProfileStore.profilesFlow
                val first = profiles.value.firstOrNull()
                if (first?.id != id) {
                    try {
                        // Removes both stored keys for the profile. For example, id "7" removes
                        // "fav_7" and "prog_7".
                        LocalDataStore.prefs?.edit()?.remove("fav_" + id)?.remove("prog_" + id)?.apply()
                    } catch (e: Throwable) {
                        Result.failure<Unit>(e)
                    }
                    val remaining = ArrayList<Profile>()
                    for (item in profiles.value) {
                        if (item.id != id) {
                            remaining.add(item)
                        }
                    }
                    // An empty remainder leaves the list untouched, so the list never becomes
                    // empty here.
                    if (remaining.isNotEmpty()) {
                        profiles.value = remaining
                        ProfileStore.saveProfiles(remaining)
                        val selected = ProfileStore.activeProfileFlow.value
                        if (selected?.id == id) {
                            ProfileStore.setActiveProfile(remaining.first())
                        }
                    }
                }
                (c as MutableState<Any?>).value = null
                (b as Function0<*>).invoke()
                Unit
            }

            // stands twice: compose-ui's own graphicsLayer layout; reaches internal BlockGraphicsLayerModifier
            10 -> throw IllegalStateException("kind 10 is compose-ui code")
            /*
            10 -> {
                E0.e0_2.k(arg as E0.e0_2, b as E0.f0_2, 0, 0, (c as r0.m_2).a, 4)
                Unit
            }
            */
            // stands twice: compose-ui's own graphicsLayer layout; reaches internal SimpleGraphicsLayerModifier.layerBlock
            11 -> throw IllegalStateException("kind 11 is compose-ui code")
            /*
            11 -> {
                E0.e0_2.k(arg as E0.e0_2, b as E0.f0_2, 0, 0, (c as r0.U_2).q, 4)
                Unit
            }
            */
            // stands twice: kotlinx-coroutines-android's own HandlerContext cancellation; reaches internal HandlerContext.handler
            12 -> throw IllegalStateException("kind 12 is kotlinx-coroutines-android code")
            /*
            12 -> {
                (b as t4.d_2).b.removeCallbacks(c as Runnable)
                Unit
            }
            */
            13 -> {
                val grid = arg as LazyGridScope
                val state = b as ExploreLoaded
                val items = state.items
                val size = items.size
                val key = ListKeyLambda(27, items)
                val contentType = ListKeyLambda(28, items)
                val itemContent = SearchResultItemContent(items, c as (Int?, String?) -> Any?, 2)
                grid.items(size, key as (Int) -> Any, null, contentType as (Int) -> Any?) { itemContent(this, it) }
                // When state.loading is set, one extra item follows the list items.
                if (state.loading) {
                    grid.item(null, { GridItemSpan(maxLineSpan) }, null, GenreItemLambda.contentInstance)
                }
                Unit
            }

            14 -> {
                val grid = arg as LazyGridScope
                val state = b as GenreLoaded
                val header = state.featured
                val onClick = c
                // The header item and the item after it are added only when a header exists.
                if (header != null) {
                    val headerContent = ComposeContentLambda(7, state, onClick)
                    grid.item(null, GenreSpacingLambda.mediumInstance, null) { headerContent(this) }
                    grid.item(null, GenreSpacingLambda.largeInstance, null, GenreItemLambda.allGenresInstance)
                }
                val items = state.cards
                val size = items.size
                val list = items
                val key = GenreItemKeyLambda(1, list)
                val contentType = GenreItemKeyLambda(2, list)
                val itemContent = ComposeListLambda(list, state, onClick, 3)
                grid.items(size, key as (Int) -> Any, null, contentType) { itemContent(this, it) }
                Unit
            }

            // stands twice: compose-animation's own AnimatedContent child placement; reaches internal AnimatedContentScope child data (zIndex)
            15 -> throw IllegalStateException("kind 15 is compose-animation code")
            /*
            15 -> {
                val zIndex = (c as x.r_2).c.c()
                E0.e0_2.c(b as E0.f0_2, 0, 0, zIndex)
                Unit
            }
            */

            // stands twice: compose-animation's own AnimatedContent size transform; reaches internal AnimatedContentTransitionScopeImpl.targetSizeMap
            16 -> throw IllegalStateException("kind 16 is compose-animation code")
            /*
            16 -> {
                val transition = arg as y.i0_2
                val scope = b as x.k_2
                val initialState = scope.d.get(transition.a()) as Q1_2?
                var targetSize = 0L
                // A missing initial or target state counts as size 0.
                val initialSize = if (initialState != null) (initialState.value as Z0.n_2).a else 0L
                val targetState = scope.d.get(transition.c()) as Q1_2?
                if (targetState != null) {
                    targetSize = (targetState.value as Z0.n_2).a
                }
                val sizeTransform = (c as x.j_2).b.value as x.N_2?
                if (sizeTransform != null) {
                    val spec = sizeTransform.b(initialSize, targetSize)
                    if (spec != null) {
                        return spec
                    }
                }
                y.d_2.k(0.0f, 7, null)
            }
            */
            17 -> {
                val row = arg as LazyListScope
                val state = b as HomeRow
                val items = state.items
                val size = items.size
                val key = GenreItemKeyLambda(4, items)
                val itemContent = ComposeListLambda(items, state, c as DetailRouteNavigator)
                row.items(size, null, key) { itemContent(this, it) }
                Unit
            }

            18 -> {
                val observer = A3.g_2(4, c as HomeViewModel)
                val owner = b as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                // The disposer (D3.Z0_2) takes the observer off the owner again.
                (arg as DisposableEffectScope).onDispose { owner.lifecycle.removeObserver(observer) }
            }

            // stands twice: animation-core's own InfiniteTransition effect; reaches internal InfiniteTransition.addAnimation
            19 -> throw IllegalStateException("kind 19 is animation-core code")
            /*
            19 -> {
                val state = b as easing.O_2
                val animations = state.a
                val animation = c as easing.L_2
                animations.c(animation)
                state.b.value = true
                A3.h_2(9, state, animation)
            }
            */
            20 -> {
                val frame = arg as AnimationScope<Any?, AnimationVector>
                val value = frame.value
                val velocity = (c as TwoWayConverter<Any?, AnimationVector>).convertFromVector.invoke(frame.velocityVector)
                (b as Function2<Any?, Any?, Any?>).invoke(value, velocity)
                Unit
            }

            // stands twice: animation-core's own Transition child effect; reaches internal Transition.addTransition
            21 -> throw IllegalStateException("kind 21 is animation-core code")
            /*
            21 -> {
                val transition = b as y.n0_2
                val children = transition.i
                val child = c as y.n0_2
                children.add(child)
                A3.h_2(10, transition, child)
            }
            */
            // stands twice: animation-core's own Transition sub-animation effect; reaches internal Transition.removeAnimation
            22 -> throw IllegalStateException("kind 22 is animation-core code")
            /*
            22 -> {
                A3.h_2(11, b as y.n0_2, c as y.h0_2)
            }
            */

            // stands twice: animation-core's own Transition animation effect; reaches internal Transition.addAnimation
            23 -> throw IllegalStateException("kind 23 is animation-core code")
            /*
            23 -> {
                val transition = b as y.n0_2
                val animations = transition.h
                val animation = c as y.k0_2
                animations.add(animation)
                A3.h_2(12, transition, animation)
            }
            */
            24 -> {
                val context = arg as Context
                val view = PlayerView(context)
                view.player = b as ExoPlayer
                view.useController = false
                // The resize mode is read once, when the view is created. Later changes to c's
                // value do not reach this view.
                view.resizeMode = ((c as MutableState<*>).value as ResizeOption).mode
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                view
            }

            25 -> {
                val activity = b as Activity?
                val window = activity?.window
                val controller = if (window != null) {
                    WindowInsetsControllerCompat(window, c as View)
                } else {
                    null
                }
                if (controller != null) {
                    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
                // Hide the system bars (status, navigation and caption bars)
                if (controller != null) {
                    controller.hide(7)
                }
                // The orientation is read before it is forced to sensor landscape, so the earlier
                // value is the one passed to F3.e_2.
                var orientation: Int? = null
                if (activity != null) {
                    orientation = activity.requestedOrientation
                }
                // With a null activity, no window, orientation or flag is changed, and F3.e_2
                // receives a null controller and orientation.
                if (activity != null) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
                if (activity != null) {
                    activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                // The restore (F3.e_2) gets the controller, activity and earlier orientation: the
                // bars show again, the orientation and the screen's sleep come back.
                (arg as DisposableEffectScope).onDispose {
                    controller?.show(7)
                    if (orientation != null) {
                        activity?.requestedOrientation = orientation
                    }
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }

            else -> {
                val drawScope = arg as ContentDrawScope
                drawScope.drawContent()
                drawScope.drawPath(b as Path, c as Brush)
                Unit
            }
        }
    }
}
