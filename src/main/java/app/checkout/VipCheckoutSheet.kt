/*
 * Holds the checkout's three pieces of state: the step, an error text and the generated link. All
 * three are remembered, so they outlive recompositions. It passes them, with the plan and buyer
 * data, to VipCheckoutSheetContent, which draws each step inside a modal bottom sheet. Dismissing
 * the sheet only calls onDismiss.
 */
package app.checkout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.solbetra.app.network.InfinitePayResponse

/** The checkout sheet of a plan: it starts at choosing how to pay. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VipCheckoutSheet(
    subtitle: String,
    amount: Double,
    description: String,
    planId: Int,
    onDismiss: () -> Unit,
    email: String,
    userName: String,
    taxId: String,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each new sheet opens at Select, because the state is created when the sheet enters
    // composition.
    val paymentStep = remember { mutableStateOf(PaymentStep.Select) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val linkState = remember { mutableStateOf<InfinitePayResponse?>(null) }
    // The content object is rebuilt on every recomposition, but it gets the same remembered states
    // each time, so the step and link are kept.
    val content = VipCheckoutSheetContent(
        subtitle, onDismiss, amount, description, context, paymentStep, scope, errorState,
        email, planId, userName, taxId, "", linkState,
    )
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color(0xFF121212)) {
        // Content runs with the content object as its receiver.
        with(content) { Content() }
    }
}
