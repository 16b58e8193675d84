package app.navigation

import androidx.compose.runtime.MutableState
import app.api.deviceLockCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the device lock request off the main thread; a null result means there was no connection.
suspend fun ConnectionCheck(
    checking: MutableState<Boolean>,
    error: MutableState<String?>
) {
    val response: Boolean? = withContext(Dispatchers.IO) {
        deviceLockCall(true)
    }
    // checking is cleared on every outcome, before any error is set.
    checking.value = false
    // Only null counts as no connection; a false result leaves error untouched.
    if (response == null) {
        error.value = "Sem conex\u00e3o. Tente de novo."
    }
}
