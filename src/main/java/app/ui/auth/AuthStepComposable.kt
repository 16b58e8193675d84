/*
 * Restart lambda that calls AuthScreen again with the captured view model and callback.
 */
package app.ui.auth

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.solbetra.app.ui.auth.AuthViewModel

private class AuthStepComposable(
    private val viewModel: AuthViewModel,
    private val onAuthenticated: () -> Unit,
    private val changed: Int,
    private val variant: Int
) : (Composer, Int) -> Unit {
    /**
     * Both branches make the same call, and the flags argument is ignored in favour of the
     * captured mask with its lowest bit set.
     */
    override fun invoke(composer: Composer, flags: Int) =
        when (variant) {
            0 -> AuthScreen(viewModel, onAuthenticated, composer, updateChangedFlags(changed or 1))
            else -> AuthScreen(viewModel, onAuthenticated, composer, updateChangedFlags(changed or 1))
        }
}
