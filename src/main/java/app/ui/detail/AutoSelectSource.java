package app.ui.detail;

import android.support.v4.media.session.h_2;

import com.solbetra.app.network.VipSource;

import core.NoValue;
import coroutines.Resumable;
import functions.TwoArgFunction;
import kotlin.collections.n_2;
import scopes.TaskScope;
import snapshot.MutableValue;
import suspend.SuspendBlock;

/**
 * Selects the single available source on its own. It acts only while the flag is true, sources are
 * not yet marked loaded, and the list holds exactly one source. Any other case returns without
 * writing either value.
 */
public final class AutoSelectSource extends SuspendBlock implements TwoArgFunction {
    public final MutableValue $autoSelectDone;
    public final MutableValue $selectedSource;
    public final DetailScreenState $state;

    public AutoSelectSource(DetailUiState detailUiState, MutableValue autoSelectDone, MutableValue selectedSource, Resumable continuation) {
        super(2, continuation);
        this.$state = detailUiState;
        this.$autoSelectDone = autoSelectDone;
        this.$selectedSource = selectedSource;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new AutoSelectSource((DetailUiState) this.$state, this.$autoSelectDone, this.$selectedSource, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AutoSelectSource) create((TaskScope) obj, (Resumable) obj2)).invokeSuspend(NoValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h_2.Q(obj);
        if (((Boolean) this.$autoSelectDone.getValue()).booleanValue()) {
            if (((DetailUiState) this.$state).sourcesLoaded) {
                return NoValue.INSTANCE;
            }
            if (((DetailUiState) this.$state).sources.size() == 1) {
                // Clearing the flag before selecting means a later run with the same state writes
                // nothing.
                this.$autoSelectDone.setValue(Boolean.FALSE);
                // The selection is built with both trailing values set to zero.
                this.$selectedSource.setValue(new PendingSource((VipSource) n_2.i0(((DetailUiState) this.$state).sources), 0, 0));
            }
        }
        return NoValue.INSTANCE;
    }
}
