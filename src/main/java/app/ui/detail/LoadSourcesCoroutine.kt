/*
 * Resolves the current title's playable sources and VIP settings, then writes both into the detail
 * state and clears its loading flag. A VIP or auth code yields no sources, a non-empty list is
 * used with its config, and an empty list, an HTTP error other than 401 or 403, or any other
 * exception falls back to the repository's movie sources.
 */
package app.ui.detail

import com.solbetra.app.network.MediaSourcesResponse
import com.solbetra.app.network.VipTitleConfig
import com.solbetra.app.ui.detail.DetailViewModel
import retrofit2.HttpException

internal class LoadSourcesCoroutine(private val viewModel: DetailViewModel) {
    
    suspend fun run() {
        var vipConfig: VipTitleConfig? = null
        var isVipOrAuth = false
        val sources = try {
            val payload: MediaSourcesResponse = quickOrFull(
                SourcesRequest(viewModel),
                SourcesFallbackRequest(viewModel),
                8
            )
            val code = payload.code
            // Either code marks the title as locked, so the flag later forces vip_lock on a config
            // kept from the state.
            if (code == "VIP_REQUIRED" || code == "AUTH_REQUIRED") {
                isVipOrAuth = true
                vipConfig = payload.vipConfig
                emptyList()
            } else if (payload.sources.isNotEmpty()) {
                vipConfig = payload.vipConfig
                payload.sources
            } else {
                viewModel.repository.getSourcesForMovie(viewModel.mediaId)
            }
        } catch (error: HttpException) {
            vipConfig = null
            // Refused access gives an empty list with no fallback; isVipOrAuth stays false on this
            // path, so no lock is forced.
            if (error.code() != 401 && error.code() != 403) {
                viewModel.repository.getSourcesForMovie(viewModel.mediaId)
            } else {
                emptyList()
            }
        } catch (error: Exception) {
            vipConfig = null
            viewModel.repository.getSourcesForMovie(viewModel.mediaId)
        }
        
        val state = viewModel.uiState.value as? DetailUiState ?: return
        // Without a config from the response, keep the current one and lock it when VIP or auth is required
        var resolvedVip = vipConfig
        if (resolvedVip == null) {
            resolvedVip = state.vipConfig
            // For example, AUTH_REQUIRED with no config in either the response or the state yields
            // VipTitleConfig(true, null).
            if (isVipOrAuth && resolvedVip == null) {
                resolvedVip = VipTitleConfig(true, null)
            } else if (isVipOrAuth && resolvedVip != null && resolvedVip.vip_lock != true) {
                resolvedVip = resolvedVip.copy(vip_lock = true)
            }
        }
        viewModel.uiState.value = state.copy(
            sources = sources,
            loading = false,
            vipConfig = resolvedVip
        )
    }
}
