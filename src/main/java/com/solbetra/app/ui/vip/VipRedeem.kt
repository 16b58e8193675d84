package com.solbetra.app.ui.vip

import app.ui.callbacks.FetchContinuation
import app.ui.screens.SearchActions

/** Redeems the typed code: FetchContinuation kind 3 checks it and runs RedeemCodeAction. */
fun VipViewModel.redeem() {
    FetchContinuation(0, this, VipViewModel::class.java, "redeem", "redeem()V", 0, 3)()
}

/** Keeps the code being typed and clears the last answer: SearchActions kind 4. */
fun VipViewModel.onRedeemCodeChange(code: String) {
    SearchActions(1, this, VipViewModel::class.java, "onRedeemCodeChange", "onRedeemCodeChange(Ljava/lang/String;)V", 0, 4)(code)
}
