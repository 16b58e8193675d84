package app.api

/** The outcome of redeeming a VIP code: Success or Failure. */
sealed class RedeemResult
