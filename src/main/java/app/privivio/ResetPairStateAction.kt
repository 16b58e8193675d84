/*
 * Click action that clears the pairId held by DeepLinkHandler.
 */
package app.privivio

object ResetPairStateAction : () -> Unit {
    override fun invoke() {
        DeepLinkHandler.pairState.value = null
    }
}
