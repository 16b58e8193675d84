package app.privivio

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow

object DeepLinkHandler {
    /**
     * Extrai o pairId de um link de pareamento e o guarda em pairState.
     */
    fun handleDeepLink(uri: Uri?) {
        try {
            // Links with any other scheme or host leave pairState unchanged.
            if (uri?.scheme == "tvportal" && uri.host == "privivio") {
                val raw = uri.getQueryParameter("p") ?: ""
                // Keeps only letters and digits, at most 64. A missing p stores an empty string
                // rather than null.
                val clean = raw.filter { it.isLetterOrDigit() }.take(64)
                pairState.value = clean
            }
        } catch (_: Throwable) {
            // Silencioso — jamais crashar por causa de URI malformada
        }
    }

    /**
     * StateFlow global com o pairId recebido pelo link.
     */
    val pairState = MutableStateFlow<String?>(null)
}
