/*
 * Checks the account page's notification switch against the saved preference and the notification
 * permission, under Robolectric. The test saves notifications as on, disables them at system
 * level, renders AuthScreen and clicks the switch twice: turning it off must save false, and
 * turning it on again must save true and request POST_NOTIFICATIONS.
 */
package app.announcement

import android.Manifest
import android.app.NotificationManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import app.api.AuthSessionStore
import app.api.OtpAuthRepository
import app.api.PreferencesStore
import com.solbetra.app.ui.auth.AuthViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The account page's notification switch (UiActionLambda kind 1). */
// A sandbox of its own: in a full run, work that earlier tests leave on the shared main looper keeps Compose from idling.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.announcement"])
class AccountPageTest {

    /**
     * The rule hosts a ComponentActivity, so the test can reach its preferences, its system
     * services and the permissions it requests.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun theSwitchIsSavedAndTurningItOnWithoutPermissionAsksForIt() {
        val activity = rule.activity
        val preferences = PreferencesStore(activity).preferences
        // commit writes synchronously, so the saved value is in place before the screen reads it.
        preferences.edit().putBoolean("notifications_enabled", true).commit()
        // The shadow NotificationManager reports notifications as disabled at system level, which
        // is why turning the switch on must ask for the permission.
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val viewModel = AuthViewModel(OtpAuthRepository(AuthSessionStore(activity)))
        // Every callback passed is a no-op, so only the switch's own effects can be observed.
        rule.setContent { AuthScreen(viewModel, null, "conta@mail.example", {}, {}, { _, _ -> }, {}, {}, {}) }
        // onNode expects exactly one toggleable node; a second switch on the page would make this
        // lookup fail.
        val switch = rule.onNode(isToggleable())

        switch.assertIsOn().performClick()
        switch.assertIsOff()
        assertFalse(preferences.getBoolean("notifications_enabled", true))

        switch.performClick()
        switch.assertIsOn()
        assertTrue(preferences.getBoolean("notifications_enabled", false))
        // lastRequestedPermission holds the latest request, so this checks that the second click
        // asked for POST_NOTIFICATIONS and nothing else.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
