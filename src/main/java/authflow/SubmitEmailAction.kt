package authflow

import app.ui.auth.AuthStep
import com.solbetra.app.ui.auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope

/** Mails a sign-in code to the address, then moves to the code step. */
class SubmitEmailAction(
    private val viewModel: AuthViewModel,
    private val email: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.stateHolder
        state.value = state.value.copy(email = email, isLoading = true, errorMessage = null, infoMessage = null)
        state.value = try {
            viewModel.repository.sendOtp(email)
            state.value.copy(step = AuthStep.Code, code = "", isLoading = false, infoMessage = "Enviamos um código para $email.")
        } catch (e: Exception) {
            state.value.copy(isLoading = false, errorMessage = "Não foi possível enviar o código. Tente de novo.")
        }
    }
}
