package app.theme

import kotlinx.coroutines.flow.MutableStateFlow

/** The accent in use. */
object AppearanceStore {
    val themeState = MutableStateFlow(AppTheme.Vermelho)

    fun current(): AppTheme = themeState.value
}
