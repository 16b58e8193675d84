/*
 * Scroll controller that holds integer states (anchor starting at the constructor value, focus at
 * 0, max at Integer.MAX_VALUE) and a drag interaction store. Every scroll call and raw delta is
 * forwarded to one DeltaScroller. canScrollForward and canScrollBackward read derived states
 * computed by ScrollCheck instances built around this manager. SAVER pairs a save action with a
 * restore action for this type.
 */
package app.cache;

import base.Unit;
import coroutines.Continuation;
import app.functions.Function2;
import gestures.DeltaScroller;
import gestures.ScrollableController;
import interactions.InteractionStore;
import intrinsics.CoroutineSingletons;
import runtime.DerivedValue;
import runtime.MutableIntValue;
import runtime.StateFactory;
import saving.SaverDefaults;
import savers.StateSaver;

public final class SelectionManager implements ScrollableController {
    public final InteractionStore dragState;
    public final MutableIntValue maxValue;
    public final MutableIntValue focusState;
    public final MutableIntValue anchorState;
    public float offsetRemainder;

    public final DeltaScroller handleDragger;
    public final DerivedValue canScrollForward;
    public final DerivedValue canScrollBackward;
    public static final StateSaver SAVER;

    public SelectionManager(int p) {
        // anchorState is seeded from the constructor argument p, while the other int states start
        // at fixed values.
        this.anchorState = StateFactory.createIntState(p);
        this.focusState = StateFactory.createIntState(0);
        this.dragState = new InteractionStore();
        this.maxValue = StateFactory.createIntState(Integer.MAX_VALUE);

        // Every scroll, isScrolling and consumeDelta call below goes through this scroller.
        handleDragger = new DeltaScroller(new androidx.work.o_2(21, this));

        // ScrollCheck mode 3 backs the forward check and mode 2 the backward check; both are given
        // this manager.
        canScrollForward = StateFactory.createDerivedState(new ScrollCheck(this, 3));

        canScrollBackward = StateFactory.createDerivedState(new ScrollCheck(this, 2));

    }

    @Override
    public final boolean canScrollForward() {
        // The cast requires the derived value to be a Boolean; a null value would throw when
        // unboxed.
        return ((Boolean)this.canScrollForward.getValue()).booleanValue();
    }

    @Override
    public final boolean isScrolling() {
        return this.handleDragger.isScrolling();
    }

    @Override
    public final Object scroll(ScrollPriority priority, Function2 block, Continuation continuation) {
        Object obj = this.handleDragger.scroll(priority, block, continuation);
        // When the scroller suspends, the COROUTINE_SUSPENDED marker is passed up so the caller
        // suspends too. Any other result is replaced with Unit.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
    }


    @Override
    public final boolean canScrollBackward() {
        return ((Boolean)this.canScrollBackward.getValue()).booleanValue();
    }

    @Override
    public final float consumeDelta(float f) {
        return this.handleDragger.consumeDelta(f);
    }

    static {
        SaveAction saveAction = SaveAction.INSTANCE;
        RestoreActions restoreAction = RestoreActions.SELECTION_RESTORE;
        StateSaver defaultSaver = SaverDefaults.DEFAULT;
        // SAVER is built from the shared SaveAction and the selection restore action.
        SAVER = new StateSaver(saveAction, restoreAction);
    }
}
