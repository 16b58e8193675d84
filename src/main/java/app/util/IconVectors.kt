package app.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the screens' top bars. */
object IconVectors {
    fun arrowBack(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}
