package app.ui.detail;

import android.support.v4.media.session.h_2;

import core.NoValue;
import coroutines.Resumable;
import functions.TwoArgFunction;
import scopes.TaskScope;
import snapshot.MutableValue;
import suspend.SuspendBlock;

/**
 * Coroutine body that resets the navigate flag to false. It acts only when the screen was opened
 * with the subscription start flag set.
 */
public final class ResetFlagAction extends SuspendBlock implements TwoArgFunction {
    public final MutableValue $navigateToSubscription;
    public final boolean $showSubscriptionOnStart;

    public ResetFlagAction(boolean showSubscriptionOnStart, MutableValue navigateToSubscription, Resumable continuation) {
        super(2, continuation);
        this.$showSubscriptionOnStart = showSubscriptionOnStart;
        this.$navigateToSubscription = navigateToSubscription;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        // Each run gets a fresh instance holding the same captured values.
        return new ResetFlagAction(this.$showSubscriptionOnStart, this.$navigateToSubscription, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagAction) create((TaskScope) obj, (Resumable) obj2)).invokeSuspend(NoValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h_2.Q(obj);
        // With the start flag unset, the shared value is never written.
        if (this.$showSubscriptionOnStart) {
            this.$navigateToSubscription.setValue(Boolean.FALSE);
        }
        return NoValue.INSTANCE;
    }
}
