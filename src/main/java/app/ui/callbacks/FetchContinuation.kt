/*
 * A function-reference object whose invoke picks one view-model action by index. The actions cover
 * clearing recent searches, searching, redeeming a code, back navigation, opening or closing the
 * seasons sheet, toggling a favorite, clearing the selection, expanding details, and a live-TV
 * load. The receiver is cast to the type that each index expects, so an index paired with the
 * wrong receiver throws ClassCastException. Any work that takes time is launched in the receiver's
 * viewModelScope, so invoke returns at once.
 */
package app.ui.callbacks

import app.checkout.RedeemCodeAction
import app.live.AsyncAwait
import app.network.ApiClients
import app.ui.detail.DetailStreamLoader
import app.ui.detail.DetailUiState
import app.ui.detail.loadSeasonsAction
import app.ui.screens.NewlineToSpaceLambda
import androidx.lifecycle.viewModelScope
import com.solbetra.app.ui.detail.DetailViewModel
import com.solbetra.app.ui.livetv.LiveTvViewModel
import com.solbetra.app.ui.person.PersonViewModel
import com.solbetra.app.ui.search.SearchViewModel
import com.solbetra.app.ui.vip.VipViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/**
 * index selects the branch in invoke, and receiver is the object that branch acts on.
 */
class FetchContinuation(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val index: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    /**
     * Binds LiveTvViewModel.load with index 11, which has no branch of its own and so reaches the
     * else branch.
     */
    constructor(model: LiveTvViewModel) : this(0, model, LiveTvViewModel::class.java, "load", "load()V", 0, 11)

    override fun invoke(): Any? {

        when (index) {
            0 -> {
                val receiver = this.receiver as PersonViewModel
                // The load runs in the launched coroutine; this call only starts it.
                receiver.viewModelScope.launch(block = PersonLoadAction(receiver, null))
            }

            1 -> {
                val receiver = this.receiver as SearchViewModel
                val context = receiver.context
                // Joining an empty list writes an empty string under "items", which clears the
                // stored recent searches.
                val empty = emptyList<String>()
                // With no context only the in-memory list is cleared; a failed preference write is
                // caught and dropped, and the state update below still happens.
                if (context != null) try {
                    val editor = context.getSharedPreferences("sfv_recent_searches", 0)?.edit()
                    editor?.putString(
                        "items", empty.joinToString(separator = "\n", transform = NewlineToSpaceLambda.newlineToSpace)
                    )?.apply()
                } catch (e: Throwable) {
                    Result.failure<Unit>(e)
                }

                val uiState = receiver.uiState

                // Runs after the write attempt, so the screen shows no recent items even if
                // persisting failed.
                uiState.value = uiState.value.copy(recent = empty)

            }
            2 -> (this.receiver as SearchViewModel).search(false)

            3 -> {
                val receiver = this.receiver as VipViewModel
                val uiState = receiver.uiState
                // Trimmed so input of only spaces counts as empty: "  " shows the prompt message
                // and starts no redemption.
                val code = uiState.value.redeemCode.trim()
                if (code.isEmpty()) {
                    uiState.value = uiState.value.copy(redeemMessage = "Digite um código.")
                } else {
                    receiver.viewModelScope.launch { RedeemCodeAction(receiver, code).invoke() }
                }
            }
            // Indices 4 and 5 both forward to the dispatcher's onBackPressed.
            4 -> (this.receiver as androidx.activity.OnBackPressedDispatcher).onBackPressed()

            5 -> (this.receiver as androidx.activity.OnBackPressedDispatcher).onBackPressed()

            6 -> {
                val receiver = this.receiver as DetailViewModel
                val uiState = receiver.uiState
                // The safe cast makes this a no-op when the state is any other type.
                val state = uiState.value as? DetailUiState

                if (state != null) {
                    uiState.value = state.copy(isSeasonSheetOpen = true)
                    // Load the seasons only once.
                    if (state.comments.isEmpty() && !state.isLoadingSeasons) {
                        // Reads uiState.value again because the line above replaced it; copying
                        // from state would undo isSeasonSheetOpen = true.
                        uiState.value = (uiState.value as DetailUiState).copy(isLoadingSeasons = true)
                        receiver.viewModelScope.launch { loadSeasonsAction(receiver) }
                    }
                }
            }

            7 -> {
                val uiState = (this.receiver as DetailViewModel).uiState
                val state = uiState.value as? DetailUiState

                if (state != null) {
                    // Only closes the sheet and leaves any season load that has started running.
                    uiState.value = state.copy(isSeasonSheetOpen = false)
                }
            }

            8 -> {
                val receiver = this.receiver as DetailViewModel
                val uiState = receiver.uiState
                val state = uiState.value as? DetailUiState

                if (state != null) {
                    // Taps are ignored while a favorite update is in flight, so two updates can't
                    // overlap.
                    if (state.isFavoriteUpdating) {
                        return Unit
                    }
                    val database = ApiClients.sessionStore
                    // Uses the session store's user id, or receiver.title when there is none; a
                    // blank result leaves the state unchanged.
                    var s: String? = database?.getUserId()
                    if (s == null) {
                        s = receiver.title
                    }
                    if (s != null) {
                        if (s.isBlank()) {
                            return Unit
                        }
                        val details = state.details
                        // Uses title, or name when title is null.
                        val title = details.title ?: details.name
                        val posterPath = details.poster_path
                        val originalLanguage = details.original_language
                        val isFavorite = state.isFavorite
                        // The UI flips the favorite at once, while the loader gets the previous
                        // isFavorite value along with the id and item fields.
                        uiState.value = state.copy(isFavorite = !isFavorite, isFavoriteUpdating = true)

                        receiver.viewModelScope.launch(
                            block = DetailStreamLoader(receiver, isFavorite, s, title, posterPath, originalLanguage)
                        )

                        return Unit
                    }
                }
            }

            9 -> {
                val uiState = (this.receiver as DetailViewModel).uiState
                val state = uiState.value as? DetailUiState

                if (state != null) {
                    uiState.value = state.copy(selectedItem = null)
                }
            }

            10 -> {
                val uiState = (this.receiver as DetailViewModel).uiState
                val state = uiState.value as? DetailUiState

                if (state != null) {
                    uiState.value = state.copy(isExpanded = !state.isExpanded)
                }
            }

            else -> {
                val receiver = this.receiver as LiveTvViewModel
                // Handles index 11 from the secondary constructor and any other unlisted index.
                receiver.viewModelScope.launch(block = AsyncAwait(receiver))
            }
        }
        return Unit
    }
}
