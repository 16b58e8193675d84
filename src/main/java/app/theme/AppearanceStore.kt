package app.theme

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/** The accent in use. */
object AppearanceStore {
    val themeState = MutableStateFlow(AppTheme.Vermelho)

    fun current(): AppTheme = themeState.value

    /**
     * The application context, set at start. Setting it restores the accent saved in the
     * "appearance" preferences under "accent", where choosing one (DispatchLambda kind 21) keeps it.
     */
    @Volatile
    var appContext: Context? = null
        set(value) {
            field = value
            val saved = value?.getSharedPreferences("appearance", Context.MODE_PRIVATE)?.getString("accent", null)
            AppTheme.entries.firstOrNull { it.name == saved }?.let { themeState.value = it }
        }
}
