/*
 * Provides a no-argument callback that submits the email for variant 0, or otherwise returns to
 * the email step, clearing the code and both messages but keeping the entered email.
 */
package app.ui.auth

import com.solbetra.app.ui.auth.AuthViewModel

internal class AuthNoArgAction(
    private val viewModel: AuthViewModel,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> viewModel.submitEmail()
            else -> viewModel.stateHolder.value = viewModel.stateHolder.value.copy(
                step = AuthStep.Email,
                code = "",
                errorMessage = null,
                infoMessage = null
            )
        }
    }
}
