/*
 * Supplies the text for a button row, picked by an integer id: 0 shows the retry label and any
 * other id shows the clear label. The companion holds one shared instance for each label.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ButtonContentLambda(
    private val id: Int,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        when (id) {
            0 -> Text("Tentar novamente")
            else -> Text("Limpar")
        }
    }

    companion object {
        val retryButtonContent = ButtonContentLambda(0)
        val clearButtonContent = ButtonContentLambda(1)
    }
}
