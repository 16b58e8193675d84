/*
 * Coroutine step that merges a MediaSourcesResponse into the view model's uiState. The response
 * arrives as the first argument to invoke, is stored in L$0 by create, and is read back in
 * invokeSuspend. It writes a copied DetailUiState only when the current state matches the view
 * model's media; otherwise the response is dropped.
 */
package app.ui.detail;

import kotlin.ResultKt;

import com.solbetra.app.network.MediaSourcesResponse;
import com.solbetra.app.network.VipSource;
import com.solbetra.app.network.VipTitleConfig;
import com.solbetra.app.ui.detail.DetailViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LoadSourcesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the response between create and invokeSuspend; each invoke builds a fresh instance, so
     * separate runs do not share it.
     */
    public Object L$0;
    public final DetailViewModel this$0;

    public LoadSourcesAction(DetailViewModel detailViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = detailViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadSourcesAction loadSourcesAction = new LoadSourcesAction(this.this$0, continuation);
        loadSourcesAction.L$0 = obj;
        return loadSourcesAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadSourcesAction) create((MediaSourcesResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MediaSourcesResponse mediaSourcesResponse = (MediaSourcesResponse) this.L$0;
        DetailUiState detailUiState = null;
        DetailViewModel detailViewModel = this.this$0;
        // A state of any other type leaves detailUiState null; a state with mediaId 42 under a
        // view model with mediaId 7 also skips the write.
        Object value = detailViewModel.uiState.getValue();
        if (value instanceof DetailUiState) {
            detailUiState = (DetailUiState) value;
        }
        // only apply the sources if the state still belongs to this view model's media
        if (detailUiState != null && detailUiState.mediaId == detailViewModel.mediaId) {
            List<VipSource> sources = mediaSourcesResponse.getSources();
            VipTitleConfig vipConfig = mediaSourcesResponse.getVipConfig();
            // The copy replaces the sources with the response list and passes true; vipConfig
            // falls back to the current value, so a response with no config keeps the existing
            // one.
            detailViewModel.uiState.setValue(DetailUiState.copyWithDefaults(detailUiState, sources, true, vipConfig == null ? detailUiState.vipConfig : vipConfig, null, null, false, null, null, null, false, null, null, null, null, false, null, false, null, false, false, false, false, null, 134217671));
        }
        return Unit.INSTANCE;
    }
}
