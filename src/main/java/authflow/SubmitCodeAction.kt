package authflow

import app.ui.auth.AuthStep
import app.ui.auth.AuthUiState
import com.solbetra.app.ui.auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope

/** Exchanges the typed code for a session; a refused code keeps the code step with an error. */
class SubmitCodeAction(
    private val viewModel: AuthViewModel,
    private val current: AuthUiState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.stateHolder
        state.value = current.copy(isLoading = true, errorMessage = null)
        state.value = try {
            viewModel.repository.verifyOtp(current.email, current.code.trim())
            state.value.copy(step = AuthStep.Success, isLoading = false, infoMessage = null)
        } catch (e: Exception) {
            state.value.copy(isLoading = false, errorMessage = "Código inválido ou expirado.")
        }
    }
}
