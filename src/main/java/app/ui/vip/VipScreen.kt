package app.ui.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.ContactActionLauncher
import app.checkout.PaywallBody
import app.checkout.VipCheckoutSheetWrapper
import app.checkout.VipContentSlot
import app.checkout.VipPlanClickAction
import com.solbetra.app.ui.vip.VipViewModel
import com.solbetra.app.ui.vip.onRedeemCodeChange
import com.solbetra.app.ui.vip.redeem
import components.VipPlanCard

/** The VIP part of the account page (route "profile"): the current status, the plans (each opens the checkout), a code to redeem, contact. */
@Composable
fun VipScreen(viewModel: VipViewModel) {
    val uiState = viewModel.state.collectAsState()
    val state = uiState.value
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth().background(Color.Black),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Seja VIP", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        when {
            state.isLoadingStatus -> CircularProgressIndicator(color = PaywallBody.accentColor)
            state.isVip -> Text("VIP ativo: ${state.planLabel ?: "VIP"} até ${state.expiresAt ?: "-"}", color = PaywallBody.accentColor)
            else -> Text("Você ainda não é VIP", color = Color.White.copy(alpha = 0.7f))
        }
        if (state.isPaymentConfirmed) {
            Text("Pagamento confirmado!", color = PaywallBody.accentColor)
        }
        VipPlanCard("VIP 30 Dias", "R$ 9,90", "", "", state.paymentDuration == 720, VipPlanClickAction(viewModel, 1))
        VipPlanCard("VIP 90 Dias", "R$ 24,90", "", "", state.paymentDuration == 2160, VipPlanClickAction(viewModel, 2))
        VipPlanCard("VIP 180 Dias", "R$ 49,90", "", "", state.paymentDuration == 4320, VipPlanClickAction(viewModel, 3))
        VipPlanCard("VIP Anual", "R$ 89,90", "", "", state.paymentDuration == 8760, VipPlanClickAction(viewModel, 4))
        OutlinedButton(onClick = VipPlanClickAction(viewModel, 0), modifier = Modifier.fillMaxWidth()) {
            Text("Já paguei, verificar pagamento")
        }
        OutlinedTextField(
            value = state.redeemCode,
            onValueChange = viewModel::onRedeemCodeChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Código VIP") },
            singleLine = true,
        )
        Button(
            onClick = viewModel::redeem,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = PaywallBody.accentColor),
        ) {
            VipContentSlot(0, uiState)()
        }
        state.redeemMessage?.let { Text(it, color = Color.White) }
        TextButton(onClick = { ContactActionLauncher(context, 0)() }) {
            Text("Falar com o suporte no WhatsApp")
        }
    }
    if (state.showPaymentSheet) {
        VipCheckoutSheetWrapper(
            "Pague com cartão ou Pix e o VIP ativa sozinho.",
            state.paymentAmount,
            state.paymentLabel,
            state.paymentDuration,
            { viewModel.state.value = viewModel.state.value.copy(showPaymentSheet = false) },
            viewModel.userId,
            "vip",
            "",
        ).Wrap()
    }
}
