/*
 * Coroutine body that looks up the stream option at the selector's current index and shows a short
 * toast when that option needs a VPN. An index outside the list gives no option, so nothing is
 * shown. create builds a new instance per launch with the same list, context and selector.
 */
package app.live;

import androidx.compose.runtime.MutableIntState;

import android.content.Context;
import android.widget.Toast;

import com.solbetra.app.network.LiveStreamOption;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class StreamVpnWarning extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // The scope argument is not stored, because the body never reads it.
        return new StreamVpnWarning(this.$streams, this.$context, this.$streamSelector, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unit is passed as the result so throwOnFailure finds no failure.
        return ((StreamVpnWarning)this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before reading the selector.
        kotlin.ResultKt.throwOnFailure(result);
        List<LiveStreamOption> list = this.$streams;
        Context context = this.$context;
        MutableIntState mutableIntState = this.$streamSelector;
        // getOrNull is given the stream list and the selector's current index. A null result means there
        // is no option to check.
        LiveStreamOption streamOption = (LiveStreamOption) kotlin.collections.CollectionsKt.getOrNull(list, mutableIntState.getIntValue());
        Unit unit = Unit.INSTANCE;

        // With 3 streams, a selector of 5 or of -1 gives null and the body returns here.
        if (streamOption == null) {
            return unit;
        }
        if (streamOption.getNeedsVpn()) {
            // Duration 0 is Toast.LENGTH_SHORT. Each run whose selected option needs a VPN shows
            // the toast again.
            Toast.makeText((Context)context, (CharSequence)"Esta fonte pode exigir VPN para abrir.", (int)0).show();
        }
        return unit;
    }
}
