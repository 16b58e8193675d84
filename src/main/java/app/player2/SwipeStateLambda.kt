package app.player2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Lambda

/**
 * Two-argument lambda with two unrelated jobs picked by mode. Mode 0 handles horizontal drags on
 * the seek bar. Any other mode is composable content, with the constructor slots reused under
 * different casts.
 */
class SwipeStateLambda(
    private val pointerScope: Any?,
    private val onSeek: Any?,
    private val onDrag: Function<*>,
    private val draggingState: Any?,
    private val fractionState: Any?,
    private val durationState: Any?,
    private val mode: Int,
) : Lambda<Unit>(2),
    Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                // Horizontal drag on the seek bar: maps the pointer position to a fraction of the duration
                val change = p1 as PointerInputChange
                // Drag events do nothing unless draggingState holds true.
                if ((draggingState as MutableState<*>).value as Boolean) {
                    // The fraction is x over width, clamped to 0..1 so that dragging past either
                    // edge pins to the start or end. For example, x = 300 on a 1200 px bar gives
                    // 0.25.
                    val fraction = (change.position.x / (pointerScope as PointerInputScope).size.width)
                        .coerceIn(0.0f, 1.0f)
                    val fractionHolder = fractionState as MutableFloatState
                    fractionHolder.floatValue = fraction
                    // The seek position is in the same units as the duration. For example, 0.25 of
                    // a 600000 duration gives 150000.
                    val position = (fractionHolder.floatValue * PlayerControls.longValue(durationState as State<*>)).toLong()
                    (onSeek as Function2<Any?, Any?, Any?>).invoke(true, position)
                    (onDrag as Function0<*>).invoke()
                }
            }

            else -> {
                // stands twice: compose-animation's own AnimatedContent item content; reaches internal AnimatedEnterExitImpl
                // (androidx.compose.animation.a_2.a) and AnimatedContentTransitionScopeImpl.ChildData (x.i_2)
                /*
                val composer = p1 as Composer
                // Composable path: when the flags check passes and the composer can skip, the
                // whole body is skipped.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The entry is built once from onDrag(draggingState) and reused on later
                    // recompositions.
                    composer.startReplaceableGroup(-492369756)
                    var entry = composer.rememberedValue()
                    val empty = Composer.Empty
                    val entryFactory = onDrag as Function1<Any?, Any?>
                    val entryKey = draggingState as x.k_2
                    if (entry === empty) {
                        entry = entryFactory(entryKey) as x.r_2
                        composer.updateRememberedValue(entry)
                    }
                    composer.endReplaceableGroup()
                    val rememberedEntry = entry as x.r_2
                    val transition = pointerScope as y.n0_2
                    val segmentTarget = transition.c().c()
                    val targetKey = onSeek
                    val isTarget: Any? = segmentTarget == targetKey
                    composer.startReplaceableGroup(1157296644)
                    val targetChanged = composer.changed(isTarget)
                    var exit = composer.rememberedValue()
                    // The exit value is recomputed on first composition, or when the result of
                    // comparing the current target with onSeek changes.
                    if (targetChanged || exit === empty) {
                        exit = if (transition.c().c() == targetKey) x.A_2.b else (entryFactory(entryKey) as x.r_2).b
                        composer.updateRememberedValue(exit)
                    }
                    composer.endReplaceableGroup()
                    val exitTransition = exit as x.A_2
                    composer.startReplaceableGroup(-492369756)
                    var holder = composer.rememberedValue()
                    val targetState = transition.c
                    // The holder is created once. Its flag is refreshed on every composition
                    // further down.
                    if (holder === empty) {
                        val matches = targetKey == targetState.value
                        val newHolder = x.i_2()
                        holder = newHolder
                        newHolder.a = matches
                        composer.updateRememberedValue(holder)
                    }
                    composer.endReplaceableGroup()
                    val targetHolder = holder as x.i_2
                    val enter = rememberedEntry.a
                    val layoutModifier = androidx.compose.ui.layout.a_2.b(Modifier, E0.y_2(14, rememberedEntry))
                    // This runs on every recomposition, not only at creation, so the modifier
                    // chain sees the current match.
                    targetHolder.a = targetKey == targetState.value
                    val modifier = layoutModifier.then(targetHolder)
                    val visibility = D.i_2(4, targetKey)
                    composer.startReplaceableGroup(841088387)
                    val exitChanged = composer.changed(exitTransition)
                    var disposeCheck = composer.rememberedValue()
                    // Rebuilt only when exitTransition changes or on first composition.
                    if (exitChanged || disposeCheck === empty) {
                        disposeCheck = E.k_2(18, exitTransition)
                        composer.updateRememberedValue(disposeCheck)
                    }
                    val shouldDispose = disposeCheck as Function2<*, *, *>
                    composer.endReplaceableGroup()
                    val content = durationState as h0.b_2
                    val focus = fractionState as j0.t_2
                    val itemContent = h0.p_2.b(composer, -616195562, F.A_2(entryKey, targetKey, focus, content, 2))
                    androidx.compose.animation.a_2.a(
                        pointerScope as y.n0_2,
                        visibility,
                        modifier,
                        enter,
                        exitTransition,
                        shouldDispose,
                        null,
                        itemContent,
                        composer,
                        12582912,
                    )
                }
                */
                throw IllegalStateException("mode $mode is compose-animation code")
            }
        }
    }
}
