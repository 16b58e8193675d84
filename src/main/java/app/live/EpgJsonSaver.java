/*
 * Coroutine body that stores two maps from channel key to string as one JSON object,
 * {"now":{…},"next":{…}}, in the view model's preferences under "epg". toJson copies each map's
 * entries into a flat JSONObject. create gives each launch a fresh instance that shares the same
 * captured maps.
 */
package app.live;


import com.solbetra.app.ui.livetv.LiveTvViewModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class EpgJsonSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final Map $nextByChannel;
    public final Map $nowByChannel;
    public final LiveTvViewModel $viewModel;

    /**
     * The first map becomes "now" and the second "next"; swapping the arguments swaps the two
     * sections.
     */
    public EpgJsonSaver(LinkedHashMap linkedHashMap, LinkedHashMap linkedHashMap2, LiveTvViewModel liveTvViewModel, Continuation completion) {
        super(2, completion);
        this.$nowByChannel = linkedHashMap;
        this.$nextByChannel = linkedHashMap2;
        this.$viewModel = liveTvViewModel;
    }

    /**
     * Keys and values must be Strings or the casts throw. A null value removes its key in put, so
     * {a=x, b=null} becomes {"a":"x"}.
     */
    public static final JSONObject toJson(LinkedHashMap linkedHashMap) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            jSONObject.put((String)entry.getKey(), (String)entry.getValue());
        }
        return jSONObject;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        // The casts back to LinkedHashMap match the constructor; the same map references are
        // passed on.
        EpgJsonSaver epgJsonSaver = new EpgJsonSaver((LinkedHashMap)this.$nowByChannel, (LinkedHashMap)this.$nextByChannel, this.$viewModel, completion);
        epgJsonSaver.L$0 = object;
        return epgJsonSaver;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EpgJsonSaver)this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope)this.L$0;
        Map nowMap = this.$nowByChannel;
        Map nextMap = this.$nextByChannel;
        LiveTvViewModel liveTvViewModel = this.$viewModel;
        try {
            JSONObject jSONObject = new JSONObject();
            // "now" is built and put before "next", so a failure in the first map stops before the
            // second map is read.
            JSONObject jSONObject2 = EpgJsonSaver.toJson((LinkedHashMap) nowMap);
            jSONObject.put("now", (Object)jSONObject2);
            JSONObject jSONObject3 = EpgJsonSaver.toJson((LinkedHashMap) nextMap);
            jSONObject.put("next", (Object)jSONObject3);
            // One string holds both sections and replaces any earlier "epg" value.
            liveTvViewModel.preferences.edit().putString((String)"epg", jSONObject.toString()).apply();
        }
        catch (Throwable th) {
             // A failure in either map goes to createFailure and nothing is written for that run.
             kotlin.ResultKt.createFailure(th);
        }
        // Unit is returned whether the write happened or a failure was caught.
        return Unit.INSTANCE;
    }
}
