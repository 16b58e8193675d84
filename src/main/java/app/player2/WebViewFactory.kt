/*
 * Builds a WebView that fills its parent, configured by kind: kind 0 loads content as a URL, and
 * any other kind renders content as HTML on a black background. Both setups enable JavaScript and
 * DOM storage, allow media playback without a user gesture, and attach a WebViewClientFactory
 * built from the kind and stateA.
 */
package app.player2

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableState

class WebViewFactory(
    val content: String,
    val stateA: MutableState<Any?>,
    val kind: Int
) : (Context) -> WebView {
    override operator fun invoke(context: Context): WebView = when (kind) {
        0 -> WebView(context).apply {
            // -1 is MATCH_PARENT, for both width and height.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webViewClient = WebViewClientFactory(0, stateA)
            loadUrl(content)
        }
        else -> WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Only the HTML setup also enables database storage.
            settings.databaseEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setBackgroundColor(Color.BLACK)
            webViewClient = WebViewClientFactory(1, stateA)
            // Here content is HTML markup rather than a URL
            loadDataWithBaseURL("https://media.example", content, "text/html", "UTF-8", null)
        }
    }
}
