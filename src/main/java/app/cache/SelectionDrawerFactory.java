/*
 * Two shared factories turn an interaction source into a drawable handle during composition.
 * Variant 0 gathers three boolean states from the source, remembers them, and wraps them in a
 * CursorHandleState. Any other variant returns VariantElement.NONE. Each startGroup is paired with
 * an endGroup in the same order on every pass, which keeps the remembered slots aligned between
 * recompositions.
 */
package app.cache;

import android.support.v4.media.session.h_2;

import app.functions.Function2;
import interactions.InteractionCollector;
import interactions.InteractionSourceView;
import runtime.ComposeContext;
import runtime.Effects;
import runtime.MutableValue;
import runtime.SlotMarkers;
import runtime.StateFactory;
import runtime.StateMarker;
import states.InteractionStates;

public final class SelectionDrawerFactory implements SelectionDrawerBase {
    public static final SelectionDrawerFactory DEFAULT;
    public static final SelectionDrawerFactory EMPTY;
    /**
     * Variant 0 selects the state-backed handle; every other value takes the default branch.
     */
    public final int variant;

    public SelectionDrawerFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final DrawableHandle createHandle(InteractionSourceView state, ComposeContext composer) {
        switch (variant) {
            case 0:
                composer.startGroup(1683566979);
                // The first state, which CursorHandleState reads as its strongest tint condition.
                MutableValue showHandleState = h_2.k(state, composer, 0);
                composer.startGroup(1206586544);
                composer.startGroup(-492369756);
                // On the first pass the slot holds SlotMarkers.EMPTY, so a state starting at false
                // is created and stored; later passes get that same state back.
                Object it = composer.rememberedValue();
                StateMarker empty = SlotMarkers.EMPTY;
                if (it == empty) {
                    it = StateFactory.createState(Boolean.FALSE, StateMarker.STRUCTURAL_EQUALITY);
                    composer.updateRememberedValue(it);
                }
                composer.endGroup();
                MutableValue isEndHandleState = (MutableValue) it;

                composer.startGroup(1135049322);
                // A single | is used instead of ||, so both changed checks run on every pass. The
                // collector is rebuilt when either key changed or on the first pass.
                boolean keysChanged = composer.changed(state) | composer.changed(isEndHandleState);
                Object effectSlot = composer.rememberedValue();
                if (keysChanged || effectSlot == empty) {
                    effectSlot = new InteractionCollector(state, isEndHandleState, null);
                    composer.updateRememberedValue(effectSlot);
                }
                Function2 effect = (Function2) effectSlot;
                composer.endGroup();

                // The effect is launched with state as its key.
                Effects.launch(composer, effect, state);
                composer.endGroup();


                // The third state is the hovered flag collected from the same source.
                MutableValue isCursorHandle = InteractionStates.collectHovered(state, composer, 0);

                composer.startGroup(1157296644);
                boolean stateChanged = composer.changed(state);
                Object handleSlot = composer.rememberedValue();
                // The handle is rebuilt only on the first pass or when state changes; otherwise
                // the remembered CursorHandleState is returned as it is.
                if (stateChanged || handleSlot == empty) {
                    handleSlot = new CursorHandleState(showHandleState, isEndHandleState, isCursorHandle);
                    composer.updateRememberedValue(handleSlot);
                }

                composer.endGroup();
                CursorHandleState result = (CursorHandleState) handleSlot;
                composer.endGroup();
                return result;

            // Any variant other than 0, such as EMPTY's 1, opens and closes an empty group and
            // returns the shared NONE element.
            default:
                composer.startGroup(285654452);
                VariantElement emptyResult = VariantElement.NONE;
                composer.endGroup();
                return emptyResult;
        }
    }
    static {
        DEFAULT = new SelectionDrawerFactory(0);
        EMPTY = new SelectionDrawerFactory(1);
    }
}
