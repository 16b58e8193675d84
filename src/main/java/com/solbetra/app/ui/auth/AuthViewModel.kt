/*
 * Holds the state of a sign-in flow that asks for an email and then a one-time code. The first
 * step is Success when the session store already has an access token, and Email otherwise. Each
 * submit method checks its trimmed input locally and writes an error message into the state on
 * failure. If the input passes, it launches the matching action with this view model.
 */
package com.solbetra.app.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.auth.AuthStep
import app.ui.auth.AuthUiState
import authflow.SubmitCodeAction
import authflow.SubmitEmailAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.api.OtpAuthRepository

class AuthViewModel(val repository: OtpAuthRepository) : ViewModel() {
    val stateHolder: MutableStateFlow<AuthUiState> =
        MutableStateFlow(
            AuthUiState(
                step = if (repository.sessionStore.getAccessToken() == null) AuthStep.Email else AuthStep.Success,
            ),
        )
    val uiState: StateFlow<AuthUiState> = stateHolder

    fun submitCode() {
        val current = stateHolder.value
        val code = current.code.trim()

        // Only the length is checked, so any six characters pass, digits or not.
        if (code.length != 6) {
            stateHolder.value = current.copy(errorMessage = "Digite o código de 6 dígitos.")
            return
        }
        // The action receives the untrimmed state snapshot, not the trimmed code.
        viewModelScope.launch(block = SubmitCodeAction(this, current))
    }

    fun submitEmail() {
        val current = stateHolder.value
        val email = current.email.trim()

        // Any string containing "@" passes; no other format check is made.
        if (!email.contains("@")) {
            stateHolder.value = current.copy(errorMessage = "Digite um e-mail válido.")
            return
        }
        viewModelScope.launch(block = SubmitEmailAction(viewModel = this, email = email))
    }
}
