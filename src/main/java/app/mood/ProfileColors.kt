package app.mood

import app.theme.AppTheme
import app.theme.AppearanceStore

/** The colours profile avatars are drawn in: those of the accent in use. */
object ProfileColors {
    fun current(): AppTheme = AppearanceStore.current()
}
