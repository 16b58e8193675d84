/*
 * Holds four composable lambdas used as slot content: back, retry and delete icons tinted white,
 * plus a single line of dialog text.
 */
package app.download.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object DownloadActions {
    val BackButton: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar", tint = Color.White)
    }

    /**
     * Renders only one line of text, not the dialog itself.
     */
    val DeleteDialog: @Composable () -> Unit = {
        Text("Apagar download?")
    }

    val RetryButton: @Composable () -> Unit = {
        Icon(Icons.Filled.Refresh, contentDescription = "Tentar de novo", tint = Color.White)
    }

    /**
     * The 0.7 alpha dims this icon compared with the fully white back and retry icons.
     */
    val DeleteIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, contentDescription = "Apagar", tint = Color.White.copy(alpha = 0.7f))
    }
}
