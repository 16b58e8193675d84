package app.player2

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

/** The player's web view client: [loading] turns false once the page (a URL or markup) has loaded. */
class WebViewClientFactory(val kind: Int, val loading: MutableState<Any?>) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        loading.value = false
    }
}
