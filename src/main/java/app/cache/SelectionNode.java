/*
 * Press-state node whose pointer handler records the centre of the input area as the press offset
 * and then runs a tap-gesture block inside a coroutine scope. Two handlers exist only when the
 * node is enabled and onStart or onEnd is set; the drag handler and the third StartHandler are
 * always supplied. onStart and onEnd are read each time pointer input starts, so values assigned
 * later apply from the next start.
 */
package app.cache;

import base.Unit;
import coroutines.Continuation;
import functions.Function0;
import gestures.PressGestureHandler;
import gestures.TapGestureBlock;
import gestures.TapGestures;
import interactions.InteractionChannel;
import intgeom.IntPoints;
import intrinsics.CoroutineSingletons;
import pointer.PointerScope;
import press.PressInteractions;
import scopes.ScopeBuilders;
import units.PackedIntOffset;

public final class SelectionNode extends PressState {
    public SelectionNode(boolean enabled, InteractionChannel text, Function0 onTextEntered, PressInteractions interactionSource) {
            super(enabled, text, onTextEntered, interactionSource);
    }
    public Function0 onStart;
    public Function0 onEnd;
    @Override
    public final Object handlePointerInput(PointerScope pointerInputScope, Continuation continuation) {
        // Center of the pointer input area
        long size = pointerInputScope.getSize();
        // size is packed in a 64-bit value (width in high 32 bits, height in low 32 bits)
        int width = (int)(size >> 32);
        // The mask keeps the low 32 bits; for example, size 0x00000064_000000C8 gives width 100
        // and height 200.
        int height = (int)(size & 0xFFFFFFFFL);
        // Integer halves round down: 100x200 gives the centre (50, 100), and an odd width of 7
        // gives 3.
        long point = IntPoints.pack(width / 2, height / 2);
        int offsetInit = PackedIntOffset.INIT_FLAG;
        // x and y are read back from the packed point with the same high/low split, then repacked
        // by p_2.a into the press offset.
        int x = (int)(point >> 32);
        int y = (int)(point & 0xFFFFFFFFL);
        long centerOffset = kotlin.text.p_2.a(x, y);
        // pressOffset is set on every pointer-input start, before any gesture handler runs.
        pressOffset.value = centerOffset;
        StartHandler lambda$pressIndicatorGestureModifier$1 = null;
        // A null handler leaves that gesture slot without a callback; when enabled is false, both
        // of these stay null.
        if (enabled && onEnd != null) {
            lambda$pressIndicatorGestureModifier$1 = new StartHandler(this, 0);
        }
        StartHandler lambda$pressIndicatorGestureModifier$2 = null;
        if (enabled && onStart != null) {
            lambda$pressIndicatorGestureModifier$2 = new StartHandler(this, 1);
        }
        DragHandler lambda$pressIndicatorGestureModifier$3 = new DragHandler(this, null, 1);
        StartHandler  lambda$pressIndicatorGestureModifier$4 = new StartHandler(this, 2);
        PressGestureHandler unconfinedEmptyContext = TapGestures.NO_PRESS_GESTURE;
        // The handlers are passed in the order drag, StartHandler 1, StartHandler 0, StartHandler
        // 2. Reordering them changes which callback each slot of the tap block gets.
        Object detectTapGestures = ScopeBuilders.coroutineScope(new TapGestureBlock(pointerInputScope, lambda$pressIndicatorGestureModifier$3, lambda$pressIndicatorGestureModifier$2, lambda$pressIndicatorGestureModifier$1, lambda$pressIndicatorGestureModifier$4, null), continuation);
        CoroutineSingletons resultObj = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit resultUnit = Unit.INSTANCE;
        // The suspension marker is returned unchanged so the caller suspends; a block that
        // finished is reported as Unit.
        if (detectTapGestures == resultObj) {
            return detectTapGestures;
        }
        return resultUnit;
    }
}
