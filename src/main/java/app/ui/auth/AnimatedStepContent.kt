/*
 * Renders the body of one authentication step inside animated content, choosing the email form or
 * the code form from the step passed in and handing each the current UI state and the view model.
 */
package app.ui.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.auth.AuthStep.Code
import app.ui.auth.AuthStep.Email
import app.ui.auth.AuthStep.Success
import com.solbetra.app.ui.auth.AuthViewModel

internal class AnimatedStepContent(
    private val viewModel: AuthViewModel,
    stepState: State<AuthUiState>
) {
    /**
     * The state holder is kept rather than its value, so each invocation reads the latest state
     * through value.
     */
    private val stepState: State<AuthUiState> = stepState

    @Composable
    operator fun invoke(scope: AnimatedContentScope, step: AuthStep) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            when (step) {
                Email -> EmailStep(stepState.value, viewModel)
                Code -> CodeStep(stepState.value, viewModel)
                // The success step draws nothing, which leaves the column empty.
                Success -> Unit
            }
        }
    }
}
