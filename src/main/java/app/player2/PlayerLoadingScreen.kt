/*
 * A full-screen gate whose single `phase` state chooses what the user sees: a spinner while an ad
 * loads, a countdown text, or the two buttons. The ad button hands that same `phase` state to
 * `MultiActionLambda`, and `CountdownCoroutine` gets `phase` and `countdown`. Because the effect
 * is keyed on `phase`, every phase change restarts the coroutine with the current phase.
 */
package app.player2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.VipState
import app.lambdas.MultiActionLambda
import coil.compose.AsyncImage

/**
 * The gate before the player for a user who is not VIP: a rewarded ad (MultiActionLambda kind 5)
 * unlocks the title and [onVipConfirmed] opens the player; when no ad comes, the fallback
 * countdown of [fallbackSeconds] (CountdownCoroutine) opens it. "Pular tudo — seja VIP" opens it
 * for a user who is VIP by now, else [onGetVip] goes to where VIP is sold.
 */
@Composable
fun PlayerLoadingScreen(
    title: String,
    poster: String?,
    fallbackSeconds: Int,
    onVipConfirmed: () -> Unit,
    onBack: () -> Unit,
    onGetVip: () -> Unit = onBack,
) {
    val context = LocalContext.current
    // Nullable, so a null phase falls to the `else` branch and shows the buttons just as `Ready`
    // does.
    val phase = remember { mutableStateOf<AdState?>(AdState.Ready) }
    // Seeded once from `fallbackSeconds`; a later change to that parameter does not reset it,
    // because `remember` has no key.
    val countdown = remember { mutableIntStateOf(fallbackSeconds) }
    // Keyed on `phase.value`: each phase change cancels the running coroutine and launches a new
    // one, which receives this effect's `CoroutineScope`.
    LaunchedEffect(phase.value) { CountdownCoroutine(fallbackSeconds, onVipConfirmed, phase, countdown)(this) }
    // Back calls `onBack` in every phase, including while the ad loads or the countdown runs.
    BackHandler(onBack = onBack)
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (poster != null) {
            // The poster is drawn at 30% opacity behind the centred column, so the white text
            // stays readable.
            AsyncImage(poster, contentDescription = title, modifier = Modifier.fillMaxSize(), alpha = 0.3f)
        }
        Column(
            Modifier.align(Alignment.Center).fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // The `else` branch covers both `Ready` and null.
            when (phase.value) {
                AdState.LoadingAd -> CircularProgressIndicator(color = Color.White)
                AdState.FallbackCountdown -> Text("Liberando em ${countdown.intValue}s", color = Color.White)
                else -> {
                    val buttonColors = ButtonDefaults.buttonColors(containerColor = Color.White)
                    // `phase` is cast to `MutableState<Any?>` so the lambda can write any phase
                    // value back into this screen's state.
                    Button(
                        onClick = { MultiActionLambda(context, phase as MutableState<Any?>, onVipConfirmed, 5)() },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        colors = buttonColors,
                    ) { ButtonLabelLambda.AD_BUTTON(this) }
                    // VIP is checked at click time, so a user who became VIP after the screen
                    // opened goes straight to the player.
                    Button(
                        onClick = { if (VipState.isVipActive()) onVipConfirmed() else onGetVip() },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        colors = buttonColors,
                    ) { ButtonLabelLambda.SKIP_ALL_BUTTON(this) }
                }
            }
        }
    }
}
