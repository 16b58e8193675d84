/*
 * Collects UserSession.userStateFlow and, in a LaunchedEffect, runs AssignStateAction with that
 * value and the local shown state. The dialog is drawn only while shown holds a DeviceLockInfo.
 * Dismissing the dialog, or tapping its dismiss button, runs AssignStateAction with null on the
 * same state. The checking and error states are shared with the confirm action's
 * MultiActionLambda.
 */
package app.navigation

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.api.DeviceLockInfo
import app.api.UserSession
import app.lambdas.MultiActionLambda
import app.ui.compose.ComposeCaseLambda

/** The one-phone lock: shown while the account's VIP is in use on another phone (the lock kept in UserSession). */
@Composable
fun VipSwitchDialog() {
    val lock by UserSession.userStateFlow.collectAsState()
    val shown = remember { mutableStateOf<DeviceLockInfo?>(null) }
    val checking = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // The effect is keyed on lock, so it runs again only when the flow emits a different value.
    LaunchedEffect(lock) { AssignStateAction(lock as DeviceLockInfo?, shown, 0)() }
    // With no lock info in shown, the composable returns before drawing anything.
    val status = shown.value ?: return
    AlertDialog(
        onDismissRequest = AssignStateAction(null, shown, 1),
        confirmButton = {
            if (!status.limitReached) {
                // The confirm button exists only when the limit is not reached, and it is disabled
                // while checking holds true.
                TextButton(onClick = { MultiActionLambda(scope, checking, error, 13)() }, enabled = !checking.value) {
                    Text("Usar neste aparelho")
                }
            }
        },
        dismissButton = { TextButton(onClick = AssignStateAction(null, shown, 1)) { ComposeCaseLambda(5, status)(this) } },
        text = { VipSwitchDialogContent(status, "", error) },
    )
}
