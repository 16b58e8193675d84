/*
 * Keeps eight checkout values as fields, so a composable with no parameters can draw
 * VipCheckoutSheet with them.
 */
package app.checkout

import androidx.compose.runtime.Composable

// Re-invokes the sheet with the arguments it was first called with
class VipCheckoutSheetWrapper(
    val subtitle: String,
    val amount: Double,
    val description: String,
    val planId: Int,
    val onDismiss: () -> Unit,
    val email: String,
    val userName: String,
    val taxId: String,
) {
    @Composable
    fun Wrap() {
        // The arguments are positional, so their order must match the parameter order of
        // VipCheckoutSheet.
        VipCheckoutSheet(
            subtitle,
            amount,
            description,
            planId,
            onDismiss,
            email,
            userName,
            taxId,
        )
    }
}
