package app.ui.screens

import android.view.KeyCharacterMap
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.lifecycle.viewModelScope
import app.cache.LazyFactory
import app.ui.detail.DetailUiState
import app.ui.detail.RefreshEpisodesJob
import com.solbetra.app.ui.auth.AuthViewModel
import com.solbetra.app.ui.detail.DetailViewModel
import com.solbetra.app.ui.livetv.LiveTvViewModel
import com.solbetra.app.ui.search.SearchViewModel
import com.solbetra.app.ui.vip.VipViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchActions(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Binds LiveTvViewModel.setSearch as a one-argument reference. Kind 8 is handled by the else
     * branch.
     */
    constructor(model: LiveTvViewModel) : this(
        1,
        model,
        LiveTvViewModel::class.java,
        "setSearch",
        "setSearch(Ljava/lang/String;)V",
        0,
        8
    )

    /**
     * p1 is cast to the type each kind expects, and a mismatch throws ClassCastException. Only
     * kind 3 returns a Boolean; every other kind returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> (receiver as SearchViewModel).setQuery(p1 as String)
            1 -> {
                val viewModel = receiver as SearchViewModel
                val uiState = viewModel.uiState
                uiState.value = uiState.value.copy(query = p1 as String, errorMessage = null)
                viewModel.search(false)
            }
            2 -> {
                val query = p1 as String
                val viewModel = receiver as SearchViewModel
                val uiState = viewModel.uiState
                val state = uiState.value
                val context = viewModel.context
                // Removes every copy of the query, saves the shortened list, then puts that same
                // list into the UI state. An absent query still causes a save.
                val list = LazyFactory.loadRecentSearches(context).filter { it != query }
                LazyFactory.saveRecentSearches(context, list)
                uiState.value = state.copy(recent = list)
            }
            // stands twice: compose-foundation's own text field key handling; reaches internal TextFieldKeyInput,
            // TextFieldPreparedSelection, KeyMapping and DeadKeyCombiner.deadKeyCode
            3 -> throw IllegalStateException("kind 3 is compose-foundation code")
            /*
            3 -> {
                // Text field key handling: typed characters are committed, other key-down
                // events run the mapped key command on a prepared selection.
                val keyEvent = p1 as KeyEvent
                val event = keyEvent.nativeKeyEvent
                val input = receiver as TextFieldKeyInput
                val commit: CommitTextCommand? =
                    if (event.action == android.view.KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                        val combiner = input.keyCombiner
                        val unicodeChar = event.unicodeChar
                        val codePoint: Int? =
                            if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                                combiner.deadKeyCode = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                                null
                            } else {
                                val deadKeyCode = combiner.deadKeyCode
                                if (deadKeyCode != null) {
                                    combiner.deadKeyCode = null
                                    // The held accent is cleared either way. getDeadChar returns 0
                                    // when the pair has no combined form, and then the plain
                                    // character is used.
                                    val deadChar = KeyCharacterMap.getDeadChar(deadKeyCode, unicodeChar)
                                    if (deadChar == 0) unicodeChar else deadChar
                                } else {
                                    unicodeChar
                                }
                            }
                        if (codePoint != null) {
                            // appendCodePoint keeps supplementary characters whole as two UTF-16
                            // units. A position of 1 puts the cursor after the committed text.
                            CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                val editable = input.editable
                val preparedSelectionState = input.preparedSelectionState
                var handled = false
                if (commit != null) {
                    if (editable) {
                        input.apply(listOf(commit))
                        preparedSelectionState.cachedX = null
                    }
                    // On a read-only field a typed character is dropped and the event counts as
                    // not handled.
                    handled = editable
                } else if (keyEvent.type == KeyEventType.KeyDown) {
                    val command = input.keyMapping.map(keyEvent)
                    // Commands that edit text are skipped on read-only fields, but navigation
                    // commands still run.
                    if (command != null && (!command.editsText || editable)) {
                        val consumed = Ref.BooleanRef()
                        // handled takes the value of consumed after the action runs. It starts as
                        // true.
                        consumed.element = true
                        val action = c1_2(command, input, consumed)
                        val layoutResult = input.state.layoutResult
                        val value = input.value
                        val preparedSelection =
                            TextFieldPreparedSelection(value, input.offsetMapping, layoutResult, preparedSelectionState)
                        action.invoke(preparedSelection)
                        // onValueChange fires only when the text or the selection actually
                        // changed.
                        if (preparedSelection.selection != value.selection ||
                            preparedSelection.annotatedString != value.annotatedString
                        ) {
                            input.onValueChange(
                                value.copy(
                                    annotatedString = preparedSelection.annotatedString,
                                    selection = preparedSelection.selection
                                )
                            )
                        }
                        // Set after every mapped command, even when nothing changed.
                        input.undoManager?.forceNextSnapshot = true
                        handled = consumed.element
                    }
                }
                return handled
            }
            */
            4 -> {
                val uiState = (receiver as VipViewModel).uiState
                uiState.value = uiState.value.copy(redeemCode = p1 as String, redeemMessage = null)
            }
            5 -> {
                val uiState = (receiver as AuthViewModel).stateHolder
                uiState.value = uiState.value.copy(email = p1 as String, errorMessage = null)
            }
            6 -> {
                val season = (p1 as Number).toInt()
                val viewModel = receiver as DetailViewModel
                val uiState = viewModel.uiState
                // When the state is not a DetailUiState, the call does nothing.
                val state = uiState.value as? DetailUiState
                if (state != null) {
                    val selected = state.selectedSeason
                    // A different season resets the episodes and the selection, marks loading and
                    // closes the menu. The current season only closes the menu.
                    if (selected == null || selected != season) {
                        uiState.value = state.copy(
                            selectedSeason = season,
                            episodes = emptyList(),
                            isLoadingEpisodes = true,
                            seasonMenuExpanded = false,
                            selectedEpisode = null
                        )
                        // The load starts after the reset and runs in viewModelScope, so it ends
                        // with the view model.
                        viewModel.viewModelScope.launch(block = RefreshEpisodesJob(viewModel, season))
                    } else {
                        uiState.value = state.copy(seasonMenuExpanded = false)
                    }
                }
            }
            7 -> {
                val episode = (p1 as Number).toInt()
                val uiState = (receiver as DetailViewModel).uiState
                val state = uiState.value as? DetailUiState
                if (state != null) {
                    val selected = state.selectedEpisode
                    // Selecting the open episode again closes it.
                    uiState.value = state.copy(
                        selectedEpisode = if (selected == null || selected != episode) episode else null
                    )
                }
            }
            else -> {
                val search = p1 as String
                (receiver as LiveTvViewModel)._uiState.update { it.copy(searchQuery = search) }
            }
        }
        return Unit
    }
}
