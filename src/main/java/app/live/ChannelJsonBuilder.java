package app.live;

import android.support.v4.media.session.h_2;

import com.solbetra.app.network.LiveChannel;
import com.solbetra.app.network.LiveStreamOption;
import com.solbetra.app.ui.livetv.LiveTvViewModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import base.Unit;
import coroutines.Continuation;
import app.functions.Function2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import scopes.CoroutineScope;

/**
 * Coroutine body that turns the cleaned channel list into a JSON array and stores it under
 * "channels".
 */
public final class ChannelJsonBuilder extends SuspendLambda implements Function2 {
    public Object L$0;
    public final CleanedLiveData $channels;
    public final LiveTvViewModel $viewModel;

    public ChannelJsonBuilder(CleanedLiveData channels, LiveTvViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.$channels = channels;
        this.$viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        ChannelJsonBuilder channelJsonBuilder = new ChannelJsonBuilder(this.$channels, this.$viewModel, completion);
        // The scope passed to create is kept in L$0 so invokeSuspend can read it back.
        channelJsonBuilder.L$0 = object;
        return channelJsonBuilder;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Every invoke runs on a fresh instance made by create, so runs never share L$0.
        return ((ChannelJsonBuilder) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        h_2.Q(result);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        CleanedLiveData cleanedLiveData = this.$channels;
        LiveTvViewModel viewModel = this.$viewModel;
        try {
            JSONArray jSONArray = new JSONArray();
            // Channels go through y0 with 500, and each channel's streams go through it with 3.
            // Entries are written in the order y0 returns them.
            for (LiveChannel channel : (List<LiveChannel>) kotlin.collections.n_2.y0((Iterable) cleanedLiveData.channels, 500)) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", channel.getId());
                jSONObject.put("name", channel.getName());
                String logo = channel.getLogo();
                // A null logo, category, label or quality is written as "", so each of these keys
                // is always present.
                String str2 = "";
                if (logo == null) {

                    logo = str2;
                }
                jSONObject.put("logo", logo);
                String categoryId = channel.getCategoryId();
                if (categoryId == null) {

                    categoryId = str2;
                }
                jSONObject.put("categoryId", categoryId);
                JSONArray jSONArray2 = new JSONArray();
                for (LiveStreamOption lo : (List<LiveStreamOption>) kotlin.collections.n_2.y0((Iterable) channel.getStreams(), 3)) {
                    JSONObject jSONObject2 = new JSONObject().put("url", lo.getUrl());
                    String lab = lo.getLabel();
                    if (lab == null) {

                        lab = str2;
                    }
                    JSONObject jSONObject3 = jSONObject2.put("label", lab);
                    Integer prio = lo.getPriority();
                    if (prio == null) {

                        // A missing priority is written as 0, so "priority" is always an int.
                        prio =0;
                    }
                    JSONObject jSONObject4 = jSONObject3.put("priority", prio.intValue());
                    String qual = lo.getQuality();
                    if (qual == null) {

                        qual = str2;
                    }
                    jSONArray2.put(jSONObject4.put("quality", qual));
                }
                jSONObject.put("streams", jSONArray2);
                // Tags are looked up by channel id. A channel with no tag set gets the v_2.a
                // fallback, so "tags" is still written.
                Set chTags = (Set) cleanedLiveData.tags.get(channel.getId());
                List chTagList = chTags != null ? kotlin.collections.n_2.C0((Iterable) chTags) : null;
                if (chTagList == null) {

                    chTagList = kotlin.collections.v_2.a;
                }
                jSONObject.put("tags", (Object)new JSONArray((Collection)chTagList));
                ((JSONArray)jSONArray).put((Object)jSONObject);
            }
            // The whole array goes out in one putString and replaces any earlier "channels" value.
            viewModel.preferences.edit().putString((String)"channels", jSONArray.toString()).apply();
        }
        catch (Throwable th) {
             // Any Throwable, including JSONException from put, goes to h_2.n. A failure before
             // the write leaves the stored value unchanged.
             h_2.n(th);
        }
        return Unit.INSTANCE;
    }
}
