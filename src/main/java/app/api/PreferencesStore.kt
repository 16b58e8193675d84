package app.api

import android.content.Context
import android.content.SharedPreferences

/** The app's own settings ("sfv_preferences"): notifications_enabled, notif_permission_asked. */
class PreferencesStore(context: Context) {
    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("sfv_preferences", Context.MODE_PRIVATE)
}
