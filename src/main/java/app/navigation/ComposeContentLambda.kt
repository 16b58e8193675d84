/*
 * Composable content chosen by variant, where the three shared instances call one another. Variant
 * 1 calls TopBarContent (variant 0) inside a full-size Surface, and any other variant wraps
 * BoxContent (variant 1) in AppTheme.
 */
package app.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.privivio.PairDialog
import app.theme.AppTheme

class ComposeContentLambda(
    arity: Int,
    val variant: Int
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                AuthContent()
                PairDialog()
            }
            1 -> {
                Surface(Modifier.fillMaxSize(), content = { TopBarContent() })
            }
            else -> {
                AppTheme.wrap { BoxContent() }
            }
        }
    }

    companion object {
        @JvmField
        val TopBarContent = ComposeContentLambda(2, 0)

        @JvmField
        val BoxContent = ComposeContentLambda(2, 1)

        /**
         * Tracing the calls, ContentBody renders AuthContent and PairDialog inside a Surface
         * inside AppTheme.wrap.
         */
        @JvmField
        val ContentBody = ComposeContentLambda(2, 2)
    }
}
