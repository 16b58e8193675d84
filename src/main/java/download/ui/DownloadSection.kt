package download.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import update.DownloadCallback

/** The forced-update dialog: the new version, its notes, a status line and the download button. */
object DownloadSection {
    @Composable
    fun render(
        title: String,
        message: String,
        inProgress: Boolean,
        progress: Int,
        info: String,
        onDownload: DownloadCallback,
    ) {
        // A forced update cannot be dismissed.
        AlertDialog(
            onDismissRequest = {},
            title = { Text(title) },
            text = {
                Column {
                    Text(message)
                    if (info.isNotBlank()) Text(info)
                }
            },
            confirmButton = {
                Button(onClick = onDownload, enabled = !inProgress) { DownloadButtonContent(inProgress, progress)(this) }
            },
        )
    }
}
