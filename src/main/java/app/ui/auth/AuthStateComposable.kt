/*
 * Restart lambda that recomposes the code step for variant 0, or the email step otherwise, using
 * the captured state and view model.
 */
package app.ui.auth

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.solbetra.app.ui.auth.AuthViewModel

private class AuthStateComposable(
    private val uiState: AuthUiState,
    private val viewModel: AuthViewModel,
    private val changed: Int,
    private val variant: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) =
        when (variant) {
            // The flags argument of invoke is ignored; the mask passed on is the captured changed
            // value with its lowest bit set.
            0 -> CodeStep(uiState, viewModel, composer, updateChangedFlags(changed or 1))
            else -> EmailStep(uiState, viewModel, composer, updateChangedFlags(changed or 1))
        }
}
