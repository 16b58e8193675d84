package com.solbetra.app.ui.vip

import app.ui.callbacks.FetchContinuation

/** Redeems the typed code: FetchContinuation kind 3 checks it and runs RedeemCodeAction. */
fun VipViewModel.redeem() {
    FetchContinuation(0, this, VipViewModel::class.java, "redeem", "redeem()V", 0, 3)()
}
