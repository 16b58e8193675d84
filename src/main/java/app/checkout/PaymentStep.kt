package app.checkout

/** Where the checkout sheet stands: choosing how to pay, the card link (InfinitePay), or Pix. */
enum class PaymentStep {
    Select,
    GeneratingInfinite,
    InfiniteReady,
    InfiniteError,
    Pix,
}
