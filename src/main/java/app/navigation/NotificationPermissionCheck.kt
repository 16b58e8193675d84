/*
 * Asks the caller to request the notification permission once, when notifications are enabled in
 * preferences, the device is on API 33 or newer, and the permission is not yet granted. A stored
 * flag keeps the request from repeating.
 */
package app.navigation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.api.PreferencesStore
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay

suspend fun notificationPermissionCheck(context: Context, callback: () -> Unit) {
    val prefs = PreferencesStore(context)
    val sp = prefs.preferences
    val enabled = sp.getBoolean("notifications_enabled", true)
    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the whole
    // check.
    if (enabled && Build.VERSION.SDK_INT >= 33) {
        val asked = sp.getBoolean("notif_permission_asked", false)
        if (!asked) {
            val perm = Manifest.permission.POST_NOTIFICATIONS
            val check = ContextCompat.checkSelfPermission(context, perm)
            if (check != PackageManager.PERMISSION_GRANTED) {
                // Delay before showing request
                delay(2500L)
                // Mark as asked before launching
                prefs.preferences.edit().putBoolean("notif_permission_asked", true).apply()
                // The flag is written first, so the callback runs at most once while the stored
                // flag stays true, even if the request it launches is dismissed.
                callback()
            }
        }
    }
}
