/*
 * Keeps an IndexEntry in a state created with structural equality, so getIndex returns the zIndex
 * of whatever entry the state holds now.
 */
package indexstate;

import androidx.compose.ui.platform.p_2;

import app.functions.Function1;
import runtime.StateFactory;
import runtime.StateMarker;
import runtime.ValueState;

public final class IndexState implements Indexable {
    public Function1 callback;
    public final ValueState state;

    public IndexState(int index, p_2 zIndexElement) {
        // Only index seeds the state; the entry starts with the given value.
        this.state = StateFactory.createState(new IndexEntry(index), StateMarker.STRUCTURAL_EQUALITY);
    }

    @Override
    public final int getIndex() {
        return ((IndexEntry) this.state.getValue()).zIndex;
    }
}
