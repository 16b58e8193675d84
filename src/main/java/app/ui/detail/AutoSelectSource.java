/*
 * Coroutine body that puts the lone source of a DetailUiState into selectedSource, wrapped as a
 * PendingSource with both extra values set to 0. It reads the state captured at construction, so
 * each run sees the DetailUiState it was created with. Clearing the flag before writing the
 * selection makes any later run return at the first check.
 */
package app.ui.detail;

import kotlin.ResultKt;

import com.solbetra.app.network.VipSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Selects the single available source on its own. It acts only while the flag is true, sources are
 * no longer loading, and the list holds exactly one source. Any other case returns without
 * writing either value.
 */
public final class AutoSelectSource extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $autoSelectDone;
    public final MutableState $selectedSource;
    public final DetailUiState $state;

    /**
     * The arity of 2 matches Function2, whose two arguments are a scope and a continuation.
     */
    public AutoSelectSource(DetailUiState detailUiState, MutableState autoSelectDone, MutableState selectedSource, Continuation continuation) {
        super(2, continuation);
        this.$state = detailUiState;
        this.$autoSelectDone = autoSelectDone;
        this.$selectedSource = selectedSource;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; every new instance shares the same state and MutableState
        // objects.
        return new AutoSelectSource((DetailUiState) this.$state, this.$autoSelectDone, this.$selectedSource, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AutoSelectSource) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Example: flag true, loading false and one source make the flag false and the selection
        // PendingSource(thatSource, 0, 0); two sources write nothing and leave the flag true for a
        // later run.
        if (((Boolean) this.$autoSelectDone.getValue()).booleanValue()) {
            if (((DetailUiState) this.$state).loading) {
                return Unit.INSTANCE;
            }
            // first cannot throw here because the size check guarantees exactly one element.
            if (((DetailUiState) this.$state).sources.size() == 1) {
                this.$autoSelectDone.setValue(Boolean.FALSE);
                this.$selectedSource.setValue(new PendingSource((VipSource) CollectionsKt.first(((DetailUiState) this.$state).sources), 0, 0));
            }
        }
        return Unit.INSTANCE;
    }
}
