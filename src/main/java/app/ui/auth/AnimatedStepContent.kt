package app.ui.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.solbetra.app.ui.auth.AuthViewModel

private class AnimatedStepContent(
    private val viewModel: AuthViewModel,
    stepState: MutableState<AuthUiState>
) : (AnimatedContentScope, AuthStep, Composer, Int) -> Unit {
    /**
     * Held as read-only State; reading value inside invoke ties this content to state changes.
     */
    private val stepState: State<AuthUiState> = stepState

    override fun invoke(scope: AnimatedContentScope, step: AuthStep, composer: Composer, changed: Int) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Branches on the animated step, not stepState, so an outgoing step still renders with
            // the current state.
            when (step) {
                Email -> EmailStep(stepState.value, viewModel)
                Code -> CodeStep(stepState.value, viewModel)
                // Success draws nothing inside the column.
                Success -> Unit
            }
        }
    }
}
