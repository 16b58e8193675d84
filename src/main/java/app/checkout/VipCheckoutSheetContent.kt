/*
 * Draws the VIP checkout sheet: a fixed badge and title, a price card, and a lower section chosen
 * from the current PaymentStep. The class holds the buyer details and three shared MutableState
 * values: paymentStep, errorState and linkState. The button handlers are built from those same
 * states. A click changes one of them, and the sheet recomposes into another branch. The flow runs
 * from Select to GeneratingInfinite, then to InfiniteReady or InfiniteError, and Pix is a separate
 * path.
 */
package app.checkout

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.PaywallBody.accentColor
import app.checkout.PaywallBody.secondaryColor
import app.player2.SubtitleStyleActions
import app.ui.callbacks.StateToggleAction
import com.solbetra.app.network.InfinitePayResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Only the three MutableState fields change over time. Writes to them, from these handlers or from
 * code such as InfinitePayLinkFetcher, cause recomposition. The other values are fixed vals for
 * the life of the instance.
 */
class VipCheckoutSheetContent(
    val subtitle: String,
    val onDismiss: () -> Unit,
    val amount: Double,
    val description: String,
    val context: Context,
    val paymentStep: MutableState<PaymentStep>,
    val scope: CoroutineScope,
    val errorState: MutableState<String?>,
    val email: String,
    val planId: Int,
    val userName: String,
    val taxId: String,
    val phone: String,
    val linkState: MutableState<InfinitePayResponse?>,
) {
    /**
     * The ColumnScope receiver means Content can only be called inside a Column body. The layout
     * itself builds its own inner Column.
     */
    @Composable
    fun ColumnScope.Content() {
        // White is fixed here instead of taken from MaterialTheme. Dimmer shades are derived with
        // alpha, for example 0.7f for the subtitle, 0.5f for the progress caption, and 0.05f and
        // 0.1f for the price card.
        val primaryText = Color.White
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 64dp badge uses the theme primary color at 12% alpha as its background.
            Surface(
                modifier = Modifier.size(64.dp),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = "VIP", fontWeight = FontWeight.Bold)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Seu Ingresso VIP",
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                color = primaryText,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = subtitle,
                modifier = Modifier.padding(horizontal = 8.dp),
                fontSize = 14.sp,
                color = primaryText.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(20.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = primaryText.copy(alpha = 0.05f),
                border = BorderStroke(1.dp, primaryText.copy(alpha = 0.1f)),
            ) {
                // The trailing () invokes the object built from amount and description, so the
                // price content is drawn inside this bordered Surface.
                PremiumPriceSection(amount, description)()
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The lower part of the sheet depends on the current checkout step
            when (paymentStep.value) {
                // Reading paymentStep.value in the when subscribes this composable, so any write
                // to the state swaps this lower section. Any step not listed falls to else and
                // draws nothing below the price card.
                PaymentStep.Select -> {
                    Text(
                        text = "Como deseja pagar?",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = primaryText,
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    // PaymentLoadAction gets scope and the same buyer fields and states that
                    // InfinitePayLinkFetcher takes. Its trailing 0 differs from the 1 passed by
                    // the retry button in the error branch.
                    Button(
                        onClick = PaymentLoadAction(scope, paymentStep, errorState, email, amount, description, planId, userName, taxId, phone, linkState, 0),
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = accentColor, contentColor = Color.Black),
                    ) {
                        Text(
                            text = "Pagar com Cartao (InfinitePay)",
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // Every navigation button here is a StateToggleAction over paymentStep, each
                    // with its own integer: 24, 27, 25, 26 and 23. The state is cast to
                    // MutableState<Any?> to fit that constructor.
                    OutlinedButton(
                        onClick = StateToggleAction(paymentStep as MutableState<Any?>, 24) as () -> Unit,
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = secondaryColor),
                        border = BorderStroke(1.5.dp, secondaryColor),
                    ) {
                        Text(
                            text = "Pagar por Pix",
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // Cancel calls onDismiss directly and leaves paymentStep as it is.
                    TextButton(onClick = onDismiss) {
                        Text(text = "Cancelar")
                    }
                }
                // This branch has no buttons. It changes only when another writer of paymentStep
                // moves on; InfinitePayLinkFetcher, for example, sets InfiniteReady or
                // InfiniteError.
                PaymentStep.GeneratingInfinite -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(48.dp),
                        color = accentColor,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "Preparando checkout InfinitePay...",
                        fontSize = 12.sp,
                        color = primaryText.copy(alpha = 0.5f),
                    )
                }
                PaymentStep.InfiniteReady -> {
                    // The MutableState itself is passed, not linkState.value, so the action can
                    // read whichever response the state holds when the click happens.
                    Button(
                        onClick = SubtitleStyleActions(context, linkState as MutableState<Any?>, 4),
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = accentColor, contentColor = Color.Black),
                    ) {
                        Text(
                            text = "Abrir checkout InfinitePay",
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.alpha(0.65f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // contentDescription is null, so accessibility services skip this icon.
                        // The following text carries the meaning, and the fixed gold tint does not
                        // follow the theme.
                        Icon(
                            imageVector = Icons.Filled.Verified,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Color(0xFFD4AF37),
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = "Ativacao automatica apos o pagamento",
                            fontSize = 11.sp,
                            color = primaryText,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // Back from the ready step uses integer 27, which differs from the 26 used by
                    // Back in the error branch.
                    TextButton(onClick = StateToggleAction(paymentStep as MutableState<Any?>, 27) as () -> Unit) {
                        Text(text = "Voltar")
                    }
                }
                PaymentStep.InfiniteError -> {
                    // If the step is reached while errorState is null, this generic text is shown.
                    // InfinitePayLinkFetcher always sets a message before it selects
                    // InfiniteError.
                    Text(
                        text = errorState.value ?: "Erro ao gerar link.",
                        color = MaterialTheme.colorScheme.error,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The retry button repeats the Select-step load with every argument the same
                    // except the trailing 1. Unlike the Select buttons, it has no fixed 56dp
                    // height.
                    Button(
                        onClick = PaymentLoadAction(scope, paymentStep, errorState, email, amount, description, planId, userName, taxId, phone, linkState, 1),
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = accentColor),
                    ) {
                        Text(
                            text = "Tentar InfinitePay",
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // This offers the Pix path as a way out of the error, using its own integer,
                    // 25.
                    OutlinedButton(
                        onClick = StateToggleAction(paymentStep as MutableState<Any?>, 25) as () -> Unit,
                        modifier = Modifier.fillMaxWidth(),
                        border = BorderStroke(1.dp, secondaryColor),
                    ) {
                        Text(
                            text = "Pagar por Pix sem login",
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    TextButton(onClick = StateToggleAction(paymentStep as MutableState<Any?>, 26) as () -> Unit) {
                        Text(text = "Voltar")
                    }
                }
                PaymentStep.Pix -> {
                    // The whole Pix step is handed to PixCheckoutPanel. It gets the price, a back
                    // action over paymentStep and a ContactActionLauncher, so this sheet draws
                    // nothing else in that step.
                    PixCheckoutPanel(
                        amount,
                        description,
                        context,
                        StateToggleAction(paymentStep as MutableState<Any?>, 23) as () -> Unit,
                        ContactActionLauncher(context, 0),
                    )
                }
                else -> {}
            }
        }
    }
}
