package app.ui.detail;

import android.support.v4.media.session.h_2;

import com.solbetra.app.network.MediaSourcesResponse;
import com.solbetra.app.network.VipSource;
import com.solbetra.app.network.VipTitleConfig;
import com.solbetra.app.ui.detail.DetailViewModel;

import java.util.List;

import core.NoValue;
import coroutines.Resumable;
import functions.TwoArgFunction;
import suspend.SuspendBlock;

public final class LoadSourcesAction extends SuspendBlock implements TwoArgFunction {
    /**
     * Holds the response given to create; invokeSuspend casts it back.
     */
    public Object L$0;
    public final DetailViewModel this$0;

    public LoadSourcesAction(DetailViewModel detailViewModel, Resumable continuation) {
        super(2, continuation);
        this.this$0 = detailViewModel;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        LoadSourcesAction loadSourcesAction = new LoadSourcesAction(this.this$0, continuation);
        // Each run stores its own response on a new instance, so concurrent runs never share it.
        loadSourcesAction.L$0 = obj;
        return loadSourcesAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadSourcesAction) create((MediaSourcesResponse) obj, (Resumable) obj2)).invokeSuspend(NoValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h_2.Q(obj);
        MediaSourcesResponse mediaSourcesResponse = (MediaSourcesResponse) this.L$0;
        DetailUiState detailUiState = null;
        DetailViewModel detailViewModel = this.this$0;
        // Any value other than a DetailUiState is left untouched, and so is null. This keeps a
        // response from replacing some other kind of state.
        Object value = detailViewModel.uiState.getValue();
        if (value instanceof DetailUiState) {
            detailUiState = (DetailUiState) value;
        }
        // only apply the sources if the state still belongs to this view model's media
        if (detailUiState != null && detailUiState.mediaId == detailViewModel.mediaId) {
            List<VipSource> sources = mediaSourcesResponse.getSources();
            // A null config keeps the config already in the state rather than clearing it.
            VipTitleConfig vipConfig = mediaSourcesResponse.getVipConfig();
            // The new state starts from the current one and takes the response's sources. Every
            // other argument passes a default value.
            detailViewModel.uiState.update(null, DetailUiState.copyWithDefaults(detailUiState, sources, true, vipConfig == null ? detailUiState.vipConfig : vipConfig, null, null, false, null, null, null, false, null, null, null, null, false, null, false, null, false, false, false, false, null, 134217671));
        }
        return NoValue.INSTANCE;
    }
}
