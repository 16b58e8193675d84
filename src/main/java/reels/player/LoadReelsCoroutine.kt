/*
 * Fills viewModel.reelsState with ReelsLoading, then requests listStories("list") from the lazily
 * provided API. It ends in either ErrorState or StoriesLoaded.
 */
package reels.player

import app.network.ApiClients
import com.solbetra.app.network.ReelListResponse
import com.solbetra.app.network.ReelsApi
import com.solbetra.app.ui.reels.ReelsViewModel
import kotlinx.coroutines.CoroutineScope

class LoadReelsCoroutine(val viewModel: ReelsViewModel) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      viewModel.reelsState.value = ReelsLoading
      // runCatching turns an exception from either building the client or the request into a
      // failed result, so it becomes an error state.
      val result = runCatching {
         val api: ReelsApi = ApiClients.providerLazy.value
         api.listStories("list")
      }
      val response: ReelListResponse? = result.getOrNull()

      if (result.isFailure) {
         viewModel.reelsState.value = ErrorState(result.exceptionOrNull()?.message ?: "Falha ao carregar")
         return
      }

      val error = response?.error
      // A non-blank error text wins even when stories were returned. A null or blank error falls
      // through.
      if (error != null && !error.isBlank()) {
         viewModel.reelsState.value = ErrorState(response?.error ?: "Erro")
         return
      }

      // A null response or a null stories list shows as an empty list.
      viewModel.reelsState.value = StoriesLoaded(response?.stories ?: emptyList())
   }
}
