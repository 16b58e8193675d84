/*
 * Applies the referral code that ReferralService holds, clears it from the "sfv_referral"
 * preferences unless the failure was a connection error, and shows the service's message in a long
 * toast.
 */
package app.navigation

import android.content.Context
import android.widget.Toast
import app.api.ReferralService

class ReferralCleaner(
    private val referralCode: String?,
    private val context: Context,
) {
    suspend fun run() {
        // referralCode only decides whether to run; the code actually sent is the one
        // ReferralService returns.
        if (referralCode == null) return

        val pending = ReferralService.getPendingReferral(context)
        if (pending.isNullOrBlank()) return

        val (success, message) = ReferralService.applyReferralCode(pending)

        // The pending code is kept only when the request failed for lack of a connection.
        if (success || !message.contains("Sem conexão")) {
            context.getSharedPreferences("sfv_referral", Context.MODE_PRIVATE)
                .edit()
                .remove("pending")
                .apply()
        }

        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
