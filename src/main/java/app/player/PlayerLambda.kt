package app.player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.ads.gr
import com.solbetra.app.network.WatchProgressEntry
import com.solbetra.app.ui.livetv.LiveTvViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.ads.LoadStartAppAd
import app.ads.UnitFunction
import app.api.DetailRepository
import app.genre.GenreItemKeyLambda
import app.live.LiveTvTabIcons
import app.navigation.RouteContentLambda
import app.navigation.WatchProgressPlayer
import app.player2.PictureInPictureHelper
import app.player2.PipModeListener
import app.ui.player.PlayerControls
import app.player2.SubtitleStyle
import app.player2.SubtitleUtils
import app.ui.detail.AdChecks
import app.ui.home.NavigationHandler
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.PlaybackSession
/* stands twice: the library kinds' own types (kinds 0, 5, 6, 7, 10 and 11, commented out below)
import app.favorites.FavoritesAction
import easing.AnimatedValue
import easing.AnimationFrame
import easing.CoroutineScopes
import easing.TimelineState
import easing.TransitionAnimation
import easing.ValueAnimationState
import layout.LayoutScope
import app.ui.compose.PlacementScope
import textfield.EditorState
import textfield.MeasuredItems
import textfield.NoOpDisposable
import textinput.InputSession
import textinput.InputValue
import textinput.SelectionCallback
import textinput.SelectionSnapshot
import vectors.MutableNodeList
import coroutines.CoroutineScopeHolder
*/

/** Shared one-argument lambda; [kind] selects which of the bodies below runs. */
class PlayerLambda(val holder: Any?, val target: Any?, val source: Any?, val owner: Any?, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /* stands twice: the constructors of library kinds 11 (Compose animation's InfiniteTransition) and 0 (Compose foundation's fling)
    /**
     * Arguments are stored out of order: durationScale goes to holder, overrideState to target,
     * timeline to source and scope to owner, matching how the kind 11 body casts them.
     */
    constructor(
        overrideState: MutableState<Any?>,
        timeline: TimelineState,
        durationScale: Ref.FloatRef,
        scope: CoroutineScopeHolder
    ) : this(durationScale, overrideState, timeline, scope, 11)

    /**
     * velocityLeft is stored as target and scrollScope as source, matching how the kind 0 body
     * reads them.
     */
    constructor(
        lastValue: Ref.FloatRef,
        scrollScope: FloatDecaySpec,
        velocityLeft: Ref.FloatRef,
        behavior: FlingController
    ) : this(lastValue, velocityLeft, scrollScope, behavior, 0)
    */

    override fun invoke(p1: Any?): Any? {
        when (kind) {

            0 -> throw IllegalStateException("kind 0 is Compose foundation code")
            /* stands twice: Compose foundation's own DefaultFlingBehavior fling step; reaches internal DefaultFlingBehavior
            0 -> {
                val frame = p1 as AnimationFrame
                val value = (frame.valueState.value as Number).toFloat()
                val lastValue = holder as Ref.FloatRef
                // Only the change since the previous frame is offered to the decay, so lastValue
                // must track the frame value.
                val delta = value - lastValue.element
                val consumed = (source as DecayCurve).consume(delta)
                lastValue.element = (frame.valueState.value as Number).toFloat()
                // The current velocity is written out every frame, so the caller keeps the latest
                // value even after a cancel.
                val velocity = (frame.converter.fromVector().invoke(frame.velocityVector) as Number).toFloat()
                (target as Ref.FloatRef).element = velocity
                // If more than 0.5 of the step went unconsumed, the animation is stopped instead
                // of running on.
                if (Math.abs(delta - consumed) > 0.5F) {
                    frame.cancelAnimation()
                }
                (owner as FlingController).javaClass
                return Unit
            }
            */

            1 -> {
                var handled: Boolean
                val event = (p1 as KeyEvent).nativeKeyEvent
                if ((p1 as KeyEvent).type == KeyEventType.KeyDown) {
                    val durationState = source as PlaybackSession
                    // Seek keys are ignored until a positive duration is known. The method then
                    // returns false, which tells the caller the key was not handled.
                    if (PlayerControls.durationMs(durationState) > 0L) {
                        val key = Key(event.keyCode)
                        val isSeekBack = key == Key.DirectionLeft
                        val positionState = owner as PlaybackSession
                        val onSeek = target as (Any?) -> Any?
                        val onInteraction = holder as () -> Any?
                        if (isSeekBack) {
                            // The interaction callback runs before the seek on both seek paths.
                            onInteraction.invoke()
                            // Seek back targets 10000 before the current position.
                            onSeek.invoke((((positionState as MutableState<*>).value as Number).toLong() - 10000).coerceAtLeast(0L))
                            handled = true
                        } else if (key == Key.DirectionRight) {
                            onInteraction.invoke()
                            // Seek forward targets 10000 past the current position and is paired
                            // with the duration.
                            onSeek.invoke((((positionState as MutableState<*>).value as Number).toLong() + 10000).coerceAtMost((durationState.value as Number).toLong()))
                            handled = true
                        } else {
                            handled = false
                        }
                        return handled
                    }
                }
                return false
            }

            2 -> {
                val position = p1 as Offset
                val durationState = owner as PlaybackSession
                // Taps do nothing while the duration is zero or unknown. For example, x = 540 on a
                // 1080-wide view with duration 120000 seeks to 60000.
                if (PlayerControls.durationMs(durationState) > 0L) {
                    (holder as () -> Any?).invoke()
                    // Horizontal tap position scaled from the view width to the media duration.
                    val seekPosition = (position.x / (source as PointerInputScope).size.width * (durationState.value as Number).toLong()).toLong()
                    (target as (Any?) -> Any?).invoke(seekPosition)
                }
                return Unit
            }

            3 -> {
                val effectScope = p1 as DisposableEffectScope
                val activity = PictureInPictureHelper.findActivity(holder as Context)
                // Only a ComponentActivity can take the picture-in-picture listener. Otherwise
                // null is passed on and nothing is registered.
                val componentActivity: androidx.activity.ComponentActivity? = if (activity is androidx.activity.ComponentActivity) activity else null
                val ownerState = owner as MutableState<Any?>
                val targetState = target as MutableState<Any?>
                val sourceState = source as MutableState<Any?>
                val listener = PipModeListener(targetState as MutableState<Boolean>, sourceState as MutableState<Boolean>, ownerState as MutableState<app.player2.PanelState>)
                if (componentActivity != null) {
                    // A registration failure is caught, so the effect still returns its result
                    // object.
                    try {
                        componentActivity.addOnPictureInPictureModeChangedListener(listener)
                    } catch (error: Throwable) {
                        Result.failure<Unit>(error)
                    }
                }
                // The result gets the same activity and listener instance that was registered.
                return effectScope.onDispose { componentActivity?.removeOnPictureInPictureModeChangedListener(listener) }
            }

            4 -> {
                val context = holder as Context
                val view = PlayerView(context)
                view.setPlayer(target as ExoPlayer)
                (source as MutableState<Any?>).value = view as Any
                // The view takes no focus and shows no controller, so key and touch handling stay
                // with the caller.
                view.setFocusable(false)
                view.setFocusableInTouchMode(false)
                view.setDescendantFocusability(393216)
                view.setUseController(false)
                view.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
                view.setShowBuffering(0)
                val subtitleView = view.getSubtitleView()
                // Subtitle padding and style are applied only when the view has a subtitle view.
                if (subtitleView != null) {
                    subtitleView.setBottomPaddingFraction(0.08f)
                    SubtitleUtils.applyStyle(subtitleView, ((owner as MutableState<*>).value) as SubtitleStyle?)
                }
                return view
            }

            5 -> throw IllegalStateException("kind 5 is Compose foundation code")
            /* stands twice: Compose foundation's own text field input session start; reaches internal LegacyTextFieldState.inputSession
            5 -> {
                val inputService = holder as SelectionSnapshot?
                if (inputService != null) {
                    val editorState = target as EditorState
                    if (editorState.hasFocus()) {
                        // The edit-command callback captures this ref before the session exists,
                        // and the ref is filled once the session is created below.
                        val sessionRef = Ref.ObjectRef<Any?>()
                        val editBuffer = editorState.editBuffer
                        val onValueChange = editorState.onValueChange
                        val onEditCommand = FavoritesAction(editBuffer, onValueChange, sessionRef, 6)
                        val platformService = inputService.platformService
                        platformService.startInput(source as InputValue?, owner as SelectionCallback?, onEditCommand, editorState.imeActions)
                        val session = InputSession(inputService, platformService)
                        inputService.activeSession.set(session)
                        sessionRef.element = session
                        editorState.inputSession = session
                    }
                }
                return NoOpDisposable()
            }
            */

            6 -> throw IllegalStateException("kind 6 is Compose foundation code")
            /* stands twice: Compose foundation's own Row/Column placement; reaches internal RowColumnMeasurePolicy placement (layout.h0_2)
            6 -> {
                val placementScope = p1 as PlacementScope
                val items = (holder as MeasuredItems).items
                val mutableNodeList = items as MutableNodeList
                val count = mutableNodeList.size
                if (count > 0) {
                    val content = mutableNodeList.content
                    var index = 0
                    do {
                        val item = content[index] as androidx.compose.foundation.layout.f0_2
                        // Offsets are indexed like the items, so the array must hold at least
                        // count entries.
                        val offset = (source as IntArray)[index]
                        val layoutDirection = (owner as LayoutScope).layoutDirection
                        (target as androidx.compose.foundation.layout.h0_2).c(placementScope, item, offset, layoutDirection)
                        index++
                    } while (index < count)
                }
                return Unit
            }
            */

            7 -> throw IllegalStateException("kind 7 is Navigation code")
            /* stands twice: Navigation's own NavController.navigate back stack step; reaches private NavController.addEntryToBackStack
            7 -> {
                val entry = p1 as androidx.navigation.l_2
                (holder as Ref.BooleanRef).element = true
                val extras = kotlin.collections.v_2.a
                val destination = source as androidx.navigation.A_2
                val arguments = owner as Bundle?
                (target as androidx.navigation.I_2).a(destination, arguments, entry, extras)
                return Unit
            }
            */

            8 -> {
                val entry = p1 as WatchProgressEntry
                val clickedState = target as MutableState<Any?>
                // The state is set to true before the launch, so repeat clicks do nothing until
                // something clears it.
                if (!((clickedState.value) as Boolean)) {
                    clickedState.value = true
                    val playerClickedState = target as MutableState<Any?>
                    val navController = source as androidx.navigation.NavController
                    val repository = owner as DetailRepository?
                    val player = WatchProgressPlayer(entry, navController, repository!!, playerClickedState as MutableState<Boolean>)
                    (holder as CoroutineScope?)?.launch { player.play() }
                }
                return Unit
            }

            9 -> {
                val key = p1 as String
                // Ad-free sessions skip the ad entirely. In both cases the key and flag below are
                // set right away, without waiting for the ad.
                if (!AdChecks.isAdFree(target as PlaybackSession)) {
                    var context = holder as Context
                    val onAdFinished = LoadStartAppAd(context)
                    val adCallback = UnitFunction
                    var activity: Activity?
                    // Walk the wrapper chain to find the hosting activity.
                    while (true) {
                        // The walk stops at the first Activity or at the first context that is not
                        // a wrapper.
                        if (context !is ContextWrapper) {
                            activity = if (context is Activity) context else null
                            break
                        }
                        if (context is Activity) {
                            activity = context
                            break
                        }
                        context = context.baseContext
                    }

                    // Without an activity no ad can load, so the finish callback runs directly.
                    if (activity == null) {
                        onAdFinished.invoke()
                    } else {
                        val request = AdRequest.Builder().build()
                        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", request, gr(onAdFinished, activity, adCallback))
                    }
                }

                (source as MutableState<Any?>).value = key
                (owner as MutableState<Any?>).value = true
                return Unit
            }

            10 -> throw IllegalStateException("kind 10 is Compose animation code")
            11 -> throw IllegalStateException("kind 11 is Compose animation code")
            /* stands twice: Compose animation's own Animatable frame step (10) and InfiniteTransition frame (11); reach internal AnimationScope.updateState and InfiniteTransition state
            10 -> {
                val frame = p1 as AnimationFrame
                val animated = holder as AnimatedValue<Any?>
                CoroutineScopes.updateState(frame, animated.state)
                val valueState = frame.valueState
                val clamped = animated.clamp(valueState.value)
                val onUpdate = source as ((Any?) -> Any?)?
                if (clamped != valueState.value) {
                    animated.state.valueState.value = clamped
                    (target as ValueAnimationState).valueState.value = clamped
                    onUpdate?.invoke(animated)
                    frame.cancelAnimation()
                    (owner as Ref.BooleanRef).element = true
                } else {
                    onUpdate?.invoke(animated)
                }

                return Unit
            }

            11 -> {
                val frameTimeNanos = (p1 as Number).toLong()
                val overrideState = (target as MutableState<*>).value as PlaybackSession?
                val playTimeNanos = if (overrideState != null) (overrideState.value as Number).toLong() else frameTimeNanos
                val timeline = source as TimelineState
                val startTime = timeline.startTimeNanos
                val animations = timeline.animations
                val scope = owner as CoroutineScopeHolder
                var index = 0
                val durationScale = holder as Ref.FloatRef
                // The timeline restarts when it has never started (MIN_VALUE) or when the duration
                // scale changed. Every animation then gets a fresh start offset.
                if (startTime == Long.MIN_VALUE || durationScale.element != CoroutineScopes.durationScale(scope.coroutineContext)) {
                    timeline.startTimeNanos = frameTimeNanos
                    val count = animations.size
                    if (count > 0) {
                        val content = animations.content
                        var restartIndex = 0
                        do {
                            (content[restartIndex] as TransitionAnimation).needsRestart = true
                            restartIndex++
                        } while (restartIndex < count)
                    }

                    durationScale.element = CoroutineScopes.durationScale(scope.coroutineContext)
                }

                val scale = durationScale.element
                // A scale of 0 skips timing. Each value jumps to its target and is flagged for
                // restart.
                if (scale == 0.0f) {
                    // Animations are disabled: jump straight to the end values.
                    val count = animations.size
                    if (count > 0) {
                        val content = animations.content
                        do {
                            val animation = content[index] as TransitionAnimation
                            val endValue = animation.animation.targetValue
                            animation.valueState.value = endValue
                            animation.needsRestart = true
                            index++
                        } while (index < count)
                    }
                } else {
                    // Elapsed time is divided by the scale. For example, 2,000,000,000 ns at scale
                    // 2.0 gives 1,000,000,000.
                    val scaledPlayTime = ((playTimeNanos - timeline.startTimeNanos) / scale).toLong()
                    val count = animations.size
                    var allFinished = true
                    if (count > 0) {
                        val content = animations.content
                        var stepIndex = 0
                        do {
                            val animation = content[stepIndex] as TransitionAnimation
                            if (!animation.finished) {
                                animation.parent.refreshState.value = false
                                // A restarted animation counts its elapsed time from the current
                                // scaled play time.
                                if (animation.needsRestart) {
                                    animation.needsRestart = false
                                    animation.startOffset = scaledPlayTime
                                }

                                val elapsed = scaledPlayTime - animation.startOffset
                                val currentValue = animation.animation.valueAt(elapsed)
                                animation.valueState.value = currentValue
                                animation.finished = animation.animation.isFinishedAt(elapsed)
                            }

                            // Finished animations still count toward allFinished.
                            allFinished = allFinished and animation.finished
                            stepIndex++
                        } while (stepIndex < count)
                    }

                    // runningState stays true while any animation is unfinished.
                    timeline.runningState.value = !allFinished
                }
                return Unit
            }
            */

            else -> {
                val listScope = p1 as LazyListScope
                val channels = holder as List<*>
                val size = channels.size
                val keyLambda = GenreItemKeyLambda(8, channels)
                val contentTypeLambda = GenreItemKeyLambda(9, channels)
                val state = target as MutableState<Any?>
                val navigation = owner as NavigationHandler
                val viewModel = source as LiveTvViewModel
                val itemContent = RouteContentLambda(channels, state, viewModel, navigation, 1)
                // Keys and content types are both derived from the channel list by index.
                listScope.items(size, keyLambda as (Int) -> Any, contentTypeLambda) { itemContent(this, it) }
                // The footer item is added after all channel items.
                listScope.item(content = LiveTvTabIcons.footer)
                return Unit
            }
        }
    }
}
