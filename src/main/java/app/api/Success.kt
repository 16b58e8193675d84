/*
 * The successful outcome of RedeemResult, with an optional expiry and an optional plan label.
 */
package app.api

data class Success(val expiresAt: String?, val planLabel: String?) : RedeemResult()
