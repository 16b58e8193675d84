/*
 * Immutable snapshot of the login form; only step has no default.
 */
package app.ui.auth

data class AuthUiState(
    val step: AuthStep,
    val email: String = "",
    val code: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val infoMessage: String? = null,
)
