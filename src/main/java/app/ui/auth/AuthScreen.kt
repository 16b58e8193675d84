/*
 * Runs a sign-in in two steps, an e-mail and then the code sent to it, rendered from
 * AuthViewModel's uiState. The top screen animates between step contents keyed on state.step and
 * calls onAuthenticated when the step turns to Success. The step screens send typing and
 * submissions back to the view model through small action objects built with a kind number.
 * Posters loaded into a local state sit dimmed behind the form, and the code step keeps its own
 * 30-second resend countdown.
 */
package app.ui.auth

import app.player2.PlayerAction
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.network.ImageUrls
import app.theme.AppearanceStore
import app.ui.home.ComposeContentLambda
import coil.compose.AsyncImage
import app.ui.screens.SearchActions
import com.solbetra.app.ui.auth.AuthViewModel

/**
 * It is the same dark value as the splash background and AppColors.Background.
 */
private val AuthBackground = Color(0xFF070B12)

/** Sign-in by an e-mailed code; onAuthenticated runs once the code is accepted. */
@Composable
fun AuthScreen(viewModel: AuthViewModel, onAuthenticated: () -> Unit) {
    // The State object is kept apart from its delegated value so that AnimatedStepContent can be
    // given the holder and read the latest state inside the animation.
    val stateHolder = viewModel.uiState.collectAsState()
    val state by stateHolder
    val posters = remember { mutableStateOf<List<String>>(emptyList()) }
    // Keyed on Unit, this runs once per composition of the screen; PosterLoader is given the list
    // state to fill.
    LaunchedEffect(Unit) { PosterLoader(posters) }
    // Keyed on the step, so onAuthenticated runs when the step changes to Success, not on every
    // recomposition while it stays Success.
    LaunchedEffect(state.step) {
        if (state.step == AuthStep.Success) onAuthenticated()
    }

    Box(modifier = Modifier.fillMaxSize().background(AuthBackground), contentAlignment = Alignment.Center) {
        // Poster backdrop, dimmed behind the form.
        Row(modifier = Modifier.fillMaxSize().alpha(0.25f)) {
            // At most four posters are shown, each taking an equal share of the width; with none
            // loaded the row stays empty.
            posters.value.take(4).forEach { path ->
                AsyncImage(
                    model = ImageUrls.buildImageUrl(path, "w342"),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.weight(1f).fillMaxSize()
                )
            }
        }
        Column(
            modifier = Modifier.widthIn(max = 420.dp).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Acesse sua conta", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(20.dp))
            // StepTransitionSpec sets the animation between step values, and each step's content
            // comes from AnimatedStepContent.
            AnimatedContent(targetState = state.step, transitionSpec = StepTransitionSpec, label = "auth-step") { step ->
                AnimatedStepContent(viewModel, stateHolder)(this, step)
            }
        }
    }
}

@Composable
internal fun EmailStep(uiState: AuthUiState, viewModel: AuthViewModel) {
    val context = LocalContext.current
    // The checkbox and referral text are local, so they are lost when this step leaves
    // composition.
    val hasReferral = remember { mutableStateOf(false) }
    val referral = remember { mutableStateOf("") }
    // Stores the referral code (PlayerAction kind 3), then submits the e-mail.
    val submit = PlayerAction(context, viewModel, referral, hasReferral, 3)

    Text(
        "Digite seu e-mail para receber um código de acesso.",
        color = Color.White.copy(alpha = 0.8f),
        textAlign = TextAlign.Center
    )
    Spacer(Modifier.height(16.dp))
    // The field shows uiState.email, so typed text appears only after SearchActions forwards it to
    // onEmailChange and the view model updates its state.
    OutlinedTextField(
        value = uiState.email,
        onValueChange = { SearchActions(1, viewModel, AuthViewModel::class.java, "onEmailChange", "onEmailChange(Ljava/lang/String;)V", 0, 5)(it) },
        label = { Text("E-mail") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        keyboardActions = KeyboardActions(onDone = { submit() }),
        modifier = Modifier.fillMaxWidth()
    )
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        Checkbox(checked = hasReferral.value, onCheckedChange = { hasReferral.value = it })
        Text("Tenho um código de indicação", color = Color.White.copy(alpha = 0.8f))
    }
    // Unchecking the box only hides the referral field; the typed code stays in referral.
    if (hasReferral.value) {
        OutlinedTextField(
            value = referral.value,
            onValueChange = { referral.value = it },
            label = { Text("Código de indicação") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
    }
    AuthMessages(uiState)
    Spacer(Modifier.height(16.dp))
    // While loading, the button is disabled and shows a spinner in place of its label.
    Button(onClick = submit, enabled = !uiState.isLoading, modifier = Modifier.fillMaxWidth()) {
        if (uiState.isLoading) CircularProgressIndicator(Modifier.height(20.dp), color = Color.White)
        else Text("Enviar código")
    }
}

@Composable
internal fun CodeStep(uiState: AuthUiState, viewModel: AuthViewModel) {
    val theme = AppearanceStore.current()
    // remember keyed on the view model keeps both handlers across recompositions; kind 1 receives
    // each edit and kind 2 the submission.
    val editCode = remember(viewModel) { AuthActionHandler(viewModel, 1) }
    val verify = remember(viewModel) { AuthActionHandler(viewModel, 2) }
    // The countdown starts at 30, so resending stays disabled until it reaches 0.
    val countdown = remember { mutableIntStateOf(30) }
    // Keyed on the count itself, so each change of the value cancels and relaunches the effect
    // running ResendCountdown.
    LaunchedEffect(countdown.intValue) { ResendCountdown(countdown) }

    // The info message shows here above the code field, which is why the message block below is
    // given a copy with infoMessage set to null, so it does not show twice.
    uiState.infoMessage?.let {
        Text(it, color = Color.White.copy(alpha = 0.8f), textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
    }
    // CodeDigitsComposable draws the field from uiState and the accent, and it is given the inner
    // text field to place.
    BasicTextField(
        value = uiState.code,
        onValueChange = { editCode(it) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        keyboardActions = KeyboardActions(onDone = { verify(null) }),
        modifier = Modifier.fillMaxWidth(),
        decorationBox = { CodeDigitsComposable(uiState, theme)(it) }
    )
    AuthMessages(uiState.copy(infoMessage = null))
    Spacer(Modifier.height(16.dp))
    Button(onClick = { verify(null) }, enabled = !uiState.isLoading, modifier = Modifier.fillMaxWidth()) {
        if (uiState.isLoading) CircularProgressIndicator(Modifier.height(20.dp), color = Color.White)
        else Text("Entrar")
    }
    // Resend is enabled only when the countdown is 0 and nothing is loading; a tap sets it back to
    // 30, which relaunches the countdown effect, before AuthNoArgAction kind 0 runs.
    Spacer(Modifier.height(8.dp))
    // While the countdown runs the label (ComposeContentLambda kind 4) shows the remaining seconds in a dimmed colour.
    TextButton(
        onClick = {
            countdown.intValue = 30
            AuthNoArgAction(viewModel, 0)()
        },
        enabled = countdown.intValue == 0 && !uiState.isLoading
    ) { ComposeContentLambda(4, theme, countdown)(this) }
    TextButton(onClick = AuthNoArgAction(viewModel, 1)) { Text("Trocar e-mail", color = Color.White.copy(alpha = 0.8f)) }
}

@Composable
private fun AuthMessages(uiState: AuthUiState) {
    // The error is shown above the info message, each with its own spacer, and either one is
    // skipped when null.
    uiState.errorMessage?.let {
        Spacer(Modifier.height(8.dp))
        Text(it, color = Color(0xFFFF6B6B), fontSize = 13.sp, textAlign = TextAlign.Center)
    }
    uiState.infoMessage?.let {
        Spacer(Modifier.height(8.dp))
        Text(it, color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp, textAlign = TextAlign.Center)
    }
}
