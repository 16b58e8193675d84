/*
 * Coroutine body that turns a cleaned channel list into one JSON array and stores its text in the
 * view model's preferences under "channels". Each channel object carries id, name, logo,
 * categoryId, a streams array and a tags array. Null logo, categoryId, label and quality become
 * empty strings, and a null priority becomes 0, so those keys are written even when the source has
 * no value. create copies the captured inputs into a fresh instance per launch, and invokeSuspend
 * returns Unit and never the suspension marker.
 */
package app.live;


import com.solbetra.app.network.LiveChannel;
import com.solbetra.app.network.LiveStreamOption;
import com.solbetra.app.ui.livetv.LiveTvViewModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ChannelJsonBuilder extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the scope passed to create; invokeSuspend reads it back at its start.
     */
    public Object L$0;
    public final Cleaned $channels;
    public final LiveTvViewModel $viewModel;

    public ChannelJsonBuilder(Cleaned channels, LiveTvViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.$channels = channels;
        this.$viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        // A new instance per launch keeps the captured channels and view model but gets its own
        // continuation and scope slot.
        ChannelJsonBuilder channelJsonBuilder = new ChannelJsonBuilder(this.$channels, this.$viewModel, completion);
        channelJsonBuilder.L$0 = object;
        return channelJsonBuilder;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unit is passed as the result, so throwOnFailure finds no failure and the body runs from
        // its start.
        return ((ChannelJsonBuilder) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in is a failure, before any JSON is built.
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        Cleaned cleanedLiveData = this.$channels;
        LiveTvViewModel viewModel = this.$viewModel;
        try {
            JSONArray jSONArray = new JSONArray();
            // Channels go through take with 500, and each channel's streams go through it with 3.
            // Entries are written in the order take returns them.
            for (LiveChannel channel : (List<LiveChannel>) kotlin.collections.CollectionsKt.take((Iterable) cleanedLiveData.getChannels(), 500)) {
                // With 650 channels only the first 500 get an object here; with 2 channels, both
                // do.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", channel.getId());
                jSONObject.put("name", channel.getName());
                String logo = channel.getLogo();
                // This one fallback is shared by logo, categoryId, label and quality.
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
                for (LiveStreamOption lo : (List<LiveStreamOption>) kotlin.collections.CollectionsKt.take((Iterable) channel.getStreams(), 3)) {
                    // url is put without a null check; org.json put with a null value removes the
                    // key instead of storing null.
                    JSONObject jSONObject2 = new JSONObject().put("url", lo.getUrl());
                    String lab = lo.getLabel();
                    if (lab == null) {

                        lab = str2;
                    }
                    JSONObject jSONObject3 = jSONObject2.put("label", lab);
                    Integer prio = lo.getPriority();
                    if (prio == null) {

                        // A stream with null label, priority and quality becomes {"url":…,
                        // "label":"", "priority":0, "quality":""}.
                        prio =0;
                    }
                    JSONObject jSONObject4 = jSONObject3.put("priority", prio.intValue());
                    String qual = lo.getQuality();
                    if (qual == null) {

                        qual = str2;
                    }
                    // Each chained put returns the same object, so the finished stream object is
                    // the one appended.
                    jSONArray2.put(jSONObject4.put("quality", qual));
                }
                jSONObject.put("streams", jSONArray2);
                // Tags are looked up by channel id. A channel with no tag set gets the empty-list
                // fallback, so "tags" is still written.
                Set chTags = (Set) cleanedLiveData.getTags().get(channel.getId());
                // toList copies the set, so the JSONArray gets its tags in the set's iteration
                // order.
                List chTagList = chTags != null ? kotlin.collections.CollectionsKt.toList((Iterable) chTags) : null;
                if (chTagList == null) {

                    chTagList = kotlin.collections.CollectionsKt.emptyList();
                }
                jSONObject.put("tags", (Object)new JSONArray((Collection)chTagList));
                ((JSONArray)jSONArray).put((Object)jSONObject);
            }
            // The whole array is written as one string under "channels", replacing any earlier
            // value.
            viewModel.preferences.edit().putString((String)"channels", jSONArray.toString()).apply();
        }
        catch (Throwable th) {
             // Any Throwable, including JSONException from put, goes to createFailure. A failure before
             // the write leaves the stored value unchanged.
             kotlin.ResultKt.createFailure(th);
        }
        // Unit is returned both after a successful write and after a caught failure.
        return Unit.INSTANCE;
    }
}
