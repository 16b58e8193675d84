/*
 * Builds the account page from two shared flows, the VIP flag and the appearance theme, plus state
 * remembered on this screen: the notification setting, the system permission and a permission
 * launcher. The notification switch does no work itself; it hands the new value to one remembered
 * UiActionLambda (kind 1), which holds the preferences store, the context, the launcher and both
 * states. The launcher's answer is written back into the permission state. The VIP section is
 * composed only for a non-empty userId, and its view model is keyed by that id, so each account
 * gets its own instance.
 */
package app.announcement

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.PreferencesStore
import app.api.VipState
import app.favorites.ActionLambda
import app.glass.GlassCardContent
import app.player2.UiActionLambda
import app.theme.AppearanceStore
import app.ui.vip.VipScreen
import com.solbetra.app.ui.auth.AuthViewModel
import com.solbetra.app.ui.vip.VipViewModel

/**
 * The account page (route "profile"): the signed-in e-mail and VIP state, switching profile, the
 * notification switch, the accent colour (the "Cor do app" card), links to downloads, retrospective and my list, and
 * signing out, which clears the session and returns to the e-mail step.
 */
@Composable
fun AuthScreen(
    viewModel: AuthViewModel,
    userId: String?,
    email: String?,
    onLogout: () -> Unit,
    onDownloads: () -> Unit,
    onOpenTitle: (Int?, String?) -> Unit,
    onSwitchProfile: () -> Unit,
    onRetro: () -> Unit,
    onMyList: () -> Unit,
) {
    // Used both to open the preferences store and to read the system notification setting below.
    val context = LocalContext.current
    // Compared with true below, so any other value, null included, shows "Sem VIP" in grey.
    val vip = VipState.vipFlow.collectAsState()
    // The whole theme state goes to the colour card; only its accent tints the VIP line.
    val accent = AppearanceStore.themeState.collectAsState()
    // Remembered so the store is opened once for this screen, not on every recomposition.
    val preferences = remember { PreferencesStore(context) }
    // Read from "notifications_enabled" only when the screen first composes, with true when the
    // key was never written; after that only the toggle action changes it.
    val notificationsOn = remember { mutableStateOf(preferences.preferences.getBoolean("notifications_enabled", true)) }
    // The system's notification permission, read once on entry; a recomposition does not read it
    // again, so only the launcher's result updates it.
    val granted = remember { mutableStateOf(NotificationManagerCompat.from(context).areNotificationsEnabled()) }
    // The permission dialog's true or false answer replaces the remembered permission value.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted.value = it }
    // Remembered so every switch change goes through the same instance and the same state objects;
    // kind 1 selects which action the lambda runs.
    val toggle = remember { UiActionLambda(first = preferences, third = context, fourth = launcher, second = notificationsOn, fifth = granted, kind = 1) }
    // Padding comes after verticalScroll, so it sits inside the scrolling content and scrolls with
    // it.
    Column(
        modifier = Modifier.fillMaxSize().background(Color.Black).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Minha conta", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(email ?: "", color = Color.White)
        Text(if (vip.value == true) "VIP ativo" else "Sem VIP", color = if (vip.value == true) accent.value.accent else Color.Gray)
        Button(onClick = onSwitchProfile) { Text("Trocar perfil") }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Notificações", color = Color.White, modifier = Modifier.weight(1f))
            // The switch is controlled: it shows notificationsOn and only flips when the action
            // writes that state.
            Switch(checked = notificationsOn.value, onCheckedChange = { toggle(it) })
        }
        // The "Cor do app" card: its content (title, one swatch per accent) is app/glass/GlassCardContent.kt.
        Column(Modifier.fillMaxWidth().background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp))) {
            // GlassCardContent returns the card's body, which is run in place with this Column as
            // its receiver.
            GlassCardContent(accent)(this, currentComposer, 0)
        }
        OutlinedButton(onClick = onDownloads, modifier = Modifier.fillMaxWidth()) { Text("Downloads") }
        OutlinedButton(onClick = onMyList, modifier = Modifier.fillMaxWidth()) { Text("Minha Lista") }
        OutlinedButton(onClick = onRetro, modifier = Modifier.fillMaxWidth()) { Text("Retrospectiva") }
        // The action object is created at click time with the view model and onLogout; kind 7
        // picks its sign-out branch.
        Button(onClick = { ActionLambda(7, viewModel, onLogout)() }, modifier = Modifier.fillMaxWidth()) { Text("Sair") }
        // The VIP tab and every paywall lead here: the VIP status, plans, checkout and redeem.
        if (!userId.isNullOrEmpty()) VipScreen(viewModel(key = "vip:$userId") { VipViewModel(userId) })
    }
}
