/*
 * Immutable holder for a referral code, its link and share text, reward and count figures, and an
 * optional used code.
 */
package app.api

data class ReferralInfo(
    val code: String,
    val link: String,
    val shareText: String,
    val rewardDays: Int,
    val invited: Int,
    val paid: Int,
    val daysEarned: Int,
    val usedCode: String?
)
