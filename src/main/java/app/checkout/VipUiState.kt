/*
 * Holds the VIP screen's status, code redemption and checkout fields, with defaults that describe
 * a user who is not VIP and has nothing loading.
 */
package app.checkout

data class VipUiState(
    val userId          : String   = "",
    val isVip           : Boolean  = false,
    val expiresAt       : String?  = null,
    val planLabel       : String?  = null,
    val isLoadingStatus : Boolean  = false,
    // Resgate de código
    val redeemCode      : String   = "",
    val isRedeeming     : Boolean  = false,
    val redeemMessage   : String?  = null,
    val redeemSuccess   : Boolean  = false,
    // Checkout
    val showPaymentSheet: Boolean  = false,
    val paymentAmount   : Double   = 0.0,
    val paymentLabel    : String   = "",
    val paymentDuration : Int      = 0,
    val isPaymentConfirmed: Boolean = false,
)
