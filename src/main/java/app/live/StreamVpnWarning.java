package app.live;

import runtime.MutableIntState;

import android.content.Context;
import android.support.v4.media.session.h_2;
import android.widget.Toast;

import com.solbetra.app.network.LiveStreamOption;

import java.util.List;

import base.Unit;
import coroutines.Continuation;
import app.functions.Function2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import scopes.CoroutineScope;

/**
 * Coroutine body that shows a toast when the currently selected stream option needs a VPN.
 */
public final class StreamVpnWarning extends SuspendLambda implements Function2 {
    public final Context $context;
    public final MutableIntState $streamSelector;
    public final List<LiveStreamOption> $streams;

    public StreamVpnWarning(List<LiveStreamOption> list, Context context, MutableIntState mutableIntState, Continuation completion) {
        super(2, completion);
        this.$streams = list;
        this.$context = context;
        this.$streamSelector = mutableIntState;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        // The scope argument is dropped because this body never reads it.
        return new StreamVpnWarning(this.$streams, this.$context, this.$streamSelector, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StreamVpnWarning)this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        h_2.Q(result);
        List<LiveStreamOption> list = this.$streams;
        Context context = this.$context;
        MutableIntState mutableIntState = this.$streamSelector;
        // l0 is given the selector's current index and the stream list. A null result means there
        // is no option to check.
        LiveStreamOption streamOption = (LiveStreamOption) kotlin.collections.n_2.l0(mutableIntState.getIntValue(), list);
        Unit unit = Unit.INSTANCE;

        // With no option at that index, the method returns without showing anything.
        if (streamOption == null) {
            return unit;
        }
        if (streamOption.getNeedsVpn()) {
            // A duration of 0 is Toast.LENGTH_SHORT. Toast needs a thread with a Looper, so this
            // body must be dispatched to one.
            Toast.makeText((Context)context, (CharSequence)"Esta fonte pode exigir VPN para abrir.", (int)0).show();
        }
        return unit;
    }
}
