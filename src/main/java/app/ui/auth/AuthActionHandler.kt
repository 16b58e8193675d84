/*
 * Routes a one-argument callback to a view model action chosen by variant: 0 submits the email, 1
 * stores a typed code, and any other value submits the code.
 */
package app.ui.auth

import com.solbetra.app.ui.auth.AuthViewModel

internal class AuthActionHandler(
    private val viewModel: AuthViewModel,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (variant) {
            0 -> viewModel.submitEmail()
            1 -> {
                // Keep only digits, at most six of them
                val v = param as String
                // For example, "12a3-45678" becomes "123456".
                val code = v.filter(Char::isDigit).take(6)
                // Any earlier error is cleared as soon as the code is edited.
                viewModel.stateHolder.value = viewModel.stateHolder.value.copy(
                    code = code,
                    errorMessage = null
                )
            }
            else -> viewModel.submitCode()
        }
    }
}
