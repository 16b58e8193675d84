/*
 * Opens the mood sheet only while an open flag is set, and dismissing it clears the flag.
 * Everything the sheet remembers is therefore dropped each time it closes. The sheet owns the
 * states that its content and the draw share: the chosen mood, loading, error, a retry counter,
 * the pick and whether it is in the list. The draw starts again whenever the mood or the retry
 * counter changes.
 */
package app.mood

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.api.FavoritesRepository
import app.profile.ProfileStore
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import runtime.StateHolder

/**
 * "Não sei o que assistir": a button that opens the mood sheet (RandomPickSheet). Picking a mood, or
 * asking for another title, runs the draw (MoodSubmitContinuation); a kids' profile gets only the moods
 * and titles meant for it. [onWatch] opens the drawn title (its id and media type).
 */
@Composable
fun MoodPickButton(onWatch: (Int?, String?) -> Unit, modifier: Modifier = Modifier) {
    val open = remember { mutableStateOf(false) }
    TextButton(onClick = { open.value = true }, modifier = modifier) {
        Text("Não sei o que assistir", color = Color.White)
    }
    if (open.value) MoodPickSheet(onWatch) { open.value = false }
}

/**
 * Needed to pass the MutableStates as StateHolder and to call the draw directly.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoodPickSheet(onWatch: (Int?, String?) -> Unit, onDismiss: () -> Unit) {
    val weatherState = remember { mutableStateOf<WeatherReport?>(null) }
    val loadingState = remember { mutableStateOf(false) }
    val errorState = remember { mutableStateOf(false) }
    val retryAction = remember { mutableIntStateOf(0) }
    val pickState = remember { mutableStateOf<MoodPick?>(null) }
    val inListState = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Remembered, so the sheet and the draw use one repository for as long as the sheet is open.
    val favorites = remember { FavoritesRepository() }
    // No active profile counts as not kids.
    val kids = ProfileStore.active.collectAsState().value?.kids == true
    // Asking for another title raises retryAction, which re-runs the draw with the same mood. A
    // draw still running is cancelled whenever either key changes.
    LaunchedEffect(weatherState.value, retryAction.intValue) {
        val draw = MoodSubmitContinuation(
            kids, weatherState as StateHolder, loadingState as StateHolder, errorState as StateHolder,
            pickState as StateHolder, inListState as StateHolder, favorites, null,
        )
        // The effect's continuation is handed to the draw directly. If the draw returns
        // COROUTINE_SUSPENDED, the effect waits until the draw resumes it.
        suspendCoroutineUninterceptedOrReturn<Any?> { draw(this, it) }
    }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color(0xFF141414)) {
        // The sheet content gets the same state objects that the draw writes. It is invoked on the
        // sheet's ColumnScope with the current composer.
        RandomPickSheet(
            kids, weatherState, loadingState, errorState, retryAction, pickState,
            onWatch, inListState, x4.e_2(scope.coroutineContext), favorites,
        )(this, currentComposer, 0)
    }
}
