/*
 * Coroutine body that sets navigateToSubscription to false when showSubscriptionOnStart was true
 * at construction, and otherwise leaves it untouched. Both values are captured once; create copies
 * them into each new instance and ignores its scope argument.
 */
package app.ui.detail;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResetFlagAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $navigateToSubscription;
    public final boolean $showSubscriptionOnStart;

    public ResetFlagAction(boolean showSubscriptionOnStart, MutableState navigateToSubscription, Continuation continuation) {
        super(2, continuation);
        this.$showSubscriptionOnStart = showSubscriptionOnStart;
        this.$navigateToSubscription = navigateToSubscription;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetFlagAction(this.$showSubscriptionOnStart, this.$navigateToSubscription, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the resumed value is a failure, before any write.
        ResultKt.throwOnFailure(obj);
        // With showSubscriptionOnStart false the MutableState is never written, so a true value
        // set elsewhere survives this run.
        if (this.$showSubscriptionOnStart) {
            this.$navigateToSubscription.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
