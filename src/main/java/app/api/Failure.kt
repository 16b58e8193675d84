/*
 * The failed outcome of RedeemResult, carrying only a message string.
 */
package app.api

data class Failure(val message: String) : RedeemResult()
